package com.android.launcher3;

import com.android.launcher3.widget.theme.ThemeWidgetView;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.util.Log;

import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.LauncherSettings.WorkspaceScreens;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.util.ComponentKey;
import com.android.launcher3.util.GridOccupancy;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launcher's data: the home pages' order and the items placed on them (shortcuts), read from
 * and written to {@link LauncherProvider} on the worker thread. Changes are handed to the
 * registered {@link Callbacks} (the Launcher) on the main thread.
 */
public class LauncherModel {

    private static final String TAG = "LauncherModel";

    /** What the model tells the launcher's views. */
    public interface Callbacks {
        /** Items were added: newScreens are pages made for them. */
        void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<? extends ItemInfo> addNotAnimated,
                ArrayList<? extends ItemInfo> addAnimated);

        /** Settings changed what the pages show (App Library folders): rebind when resumed. */
        default void rebindModelUntilResume() {
        }
    }

    /** Work for the callbacks current when it was posted. */
    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }

    private static HandlerThread sWorkerThread;
    private static Handler sWorker;

    private final LauncherAppState mApp;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<Callbacks> mCallbacks = new CopyOnWriteArrayList<>();

    LauncherModel(LauncherAppState app) {
        mApp = app;
    }

    /** The looper of the thread that loads and writes the launcher data. */
    public static synchronized Looper getWorkerLooper() {
        if (sWorkerThread == null) {
            sWorkerThread = new HandlerThread("launcher-loader", Process.THREAD_PRIORITY_BACKGROUND);
            sWorkerThread.start();
            sWorker = new Handler(sWorkerThread.getLooper());
        }
        return sWorkerThread.getLooper();
    }

    public void addCallbacks(Callbacks callbacks) {
        if (!mCallbacks.contains(callbacks)) mCallbacks.add(callbacks);
    }

    public void removeCallbacks(Callbacks callbacks) {
        mCallbacks.remove(callbacks);
    }

    /** The callbacks registered last, or null. */
    public Callbacks getCallback() {
        return mCallbacks.isEmpty() ? null : mCallbacks.get(mCallbacks.size() - 1);
    }

    /** The home page ids in their order. */
    public static ArrayList<Long> loadWorkspaceScreens(Context context) {
        ArrayList<Long> ids = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(WorkspaceScreens.CONTENT_URI,
                new String[] {WorkspaceScreens._ID}, null, null, WorkspaceScreens.SCREEN_RANK)) {
            while (c != null && c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    /** Saves screenIds as the home pages' order (replacing the old one). */
    public static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screenIds) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(WorkspaceScreens.CONTENT_URI, null, null);
        for (int i = 0; i < screenIds.size(); i++) {
            ContentValues v = new ContentValues();
            v.put(WorkspaceScreens._ID, screenIds.get(i));
            v.put(WorkspaceScreens.SCREEN_RANK, i);
            cr.insert(WorkspaceScreens.CONTENT_URI, v);
        }
    }

    /** The shortcuts placed on the home pages. */
    public ArrayList<ShortcutInfo> loadWorkspaceItems() {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        try (Cursor c = mApp.getContext().getContentResolver().query(Favorites.CONTENT_URI, null,
                Favorites.ITEM_TYPE + " IN (?,?)", new String[] {String.valueOf(ItemInfo.ITEM_TYPE_SHORTCUT),
                        String.valueOf(ItemInfo.ITEM_TYPE_CUSTOM_WIDGET)}, Favorites._ID)) {
            while (c != null && c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                if (!readItem(c, info)) continue;
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
                if (icon != null) info.iconBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                items.add(info);
            }
        }
        return items;
    }

    /** Reads the row's item into info (a shortcut's intent too); false when a shortcut's intent is not valid. */
    private static boolean readItem(Cursor c, ItemInfo info) {
        info.itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
        info.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
        info.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
        info.container = c.getInt(c.getColumnIndexOrThrow(Favorites.CONTAINER));
        info.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
        info.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
        info.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
        info.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
        info.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
        info.rank = c.getInt(c.getColumnIndexOrThrow(Favorites.RANK));
        if (!(info instanceof ShortcutInfo)) return true;
        try {
            ((ShortcutInfo) info).intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
            return true;
        } catch (URISyntaxException | NullPointerException e) {
            Log.w(TAG, "item " + info.id + " has no valid intent; skipped");
            return false;
        }
    }

    /**
     * The apps and folders of the pages as the user arranged them (none until an arrangement is
     * saved): the apps as ShortcutInfo of ITEM_TYPE_APPLICATION, each folder with its apps by rank.
     */
    public ArrayList<ItemInfo> loadArrangedItems() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        java.util.Map<Long, FolderInfo> folders = new java.util.HashMap<>();
        ArrayList<ShortcutInfo> inFolders = new ArrayList<>();
        try (Cursor c = mApp.getContext().getContentResolver().query(Favorites.CONTENT_URI, null,
                Favorites.ITEM_TYPE + " IN (?,?)", new String[] {String.valueOf(ItemInfo.ITEM_TYPE_APPLICATION),
                        String.valueOf(ItemInfo.ITEM_TYPE_FOLDER)}, Favorites.RANK)) {
            while (c != null && c.moveToNext()) {
                boolean folder = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE)) == ItemInfo.ITEM_TYPE_FOLDER;
                ItemInfo info = folder ? new FolderInfo() : new ShortcutInfo();
                if (!readItem(c, info)) continue;
                if (folder) folders.put(info.id, (FolderInfo) info);
                if (info.container >= 0) inFolders.add((ShortcutInfo) info);
                else items.add(info);
            }
        }
        for (ShortcutInfo app : inFolders) {
            FolderInfo folder = folders.get((long) app.container);
            if (folder != null) folder.contents.add(app);
        }
        return items;
    }

    /**
     * Keeps the pages as arranged, on the worker thread: screenIds is their order, and items the
     * apps and folders (with their apps) where they now sit, in place of those kept before.
     */
    public void saveArrangement(ArrayList<Long> screenIds, ArrayList<ItemInfo> items) {
        getWorkerLooper();
        sWorker.post(() -> {
            Context context = mApp.getContext();
            updateWorkspaceScreenOrder(context, screenIds);
            context.getContentResolver().delete(Favorites.CONTENT_URI, Favorites.ITEM_TYPE + " IN (?,?)",
                    new String[] {String.valueOf(ItemInfo.ITEM_TYPE_APPLICATION), String.valueOf(ItemInfo.ITEM_TYPE_FOLDER)});
            for (ItemInfo item : items) {
                addItemToDatabase(context, item);
                if (!(item instanceof FolderInfo)) continue;
                for (ShortcutInfo app : ((FolderInfo) item).contents) {
                    app.container = (int) item.id;
                    app.rank = ((FolderInfo) item).contents.indexOf(app);
                    addItemToDatabase(context, app);
                }
            }
        });
    }

    /** Removes info's row (a shortcut or widget taken off the pages), on the worker thread. */
    public void deleteItemFromDatabase(ItemInfo info) {
        String[] id = {String.valueOf(info.id)};
        getWorkerLooper();
        sWorker.post(() -> mApp.getContext().getContentResolver().delete(Favorites.CONTENT_URI,
                Favorites._ID + "=?", id));
    }

    /**
     * Places info on the worker thread: on the last home page when it has room, else on a new
     * page; a shortcut with the same intent already placed is not added again. Then binds it.
     */
    public void addAndBindWorkspaceItem(ShortcutInfo info) {
        getWorkerLooper();
        sWorker.post(() -> {
            Context context = mApp.getContext();
            String uri = info.intent.toUri(0);
            ArrayList<ShortcutInfo> placed = loadWorkspaceItems();
            for (ShortcutInfo s : placed) {
                if (uri.equals(s.intent.toUri(0))) return;
            }
            ArrayList<Long> screens = loadWorkspaceScreens(context);
            ArrayList<Long> added = new ArrayList<>();
            int[] cell = new int[2];
            InvariantDeviceProfile idp = mApp.getInvariantDeviceProfile();
            boolean found = false;
            if (!screens.isEmpty()) {
                long last = screens.get(screens.size() - 1);
                GridOccupancy occupied = new GridOccupancy(idp.numColumns, idp.numRows);
                ArrayList<ItemInfo> taken = new ArrayList<>(placed);
                taken.addAll(loadArrangedItems());
                for (ItemInfo s : taken) {
                    if (s.container == Favorites.CONTAINER_DESKTOP && s.screenId == last) {
                        occupied.markCells(s, true);
                    }
                }
                found = occupied.findVacantCell(cell, info.spanX, info.spanY);
                info.screenId = last;
            }
            if (!found) {
                info.screenId = LauncherSettings.call(context.getContentResolver(),
                        LauncherSettings.Settings.METHOD_NEW_SCREEN_ID)
                        .getLong(LauncherSettings.Settings.EXTRA_VALUE);
                screens.add(info.screenId);
                added.add(info.screenId);
                cell[0] = 0;
                cell[1] = 0;
                updateWorkspaceScreenOrder(context, screens);
            }
            info.container = Favorites.CONTAINER_DESKTOP;
            info.cellX = cell[0];
            info.cellY = cell[1];
            addItemToDatabase(context, info);
            // A theme widget's store widget (ThemeProvider) is kept under the new item's id, where it reads it.
            int themeWidgetId = info.intent.getIntExtra("theme_widget_id", -1);
            if (themeWidgetId > 0) ThemeWidgetView.Companion.saveThemeWidgetId(context, (int) info.id, themeWidgetId);
            ArrayList<ShortcutInfo> items = new ArrayList<>();
            items.add(info);
            mMain.post(() -> {
                Callbacks cb = getCallback();
                if (cb != null) cb.bindAppsAdded(added, new ArrayList<ItemInfo>(), items);
            });
        });
    }

    /**
     * packageName's apps are there (again) for user: installed, or shown again after being hidden.
     * Their launchable activities, with the icon cache's titles and icons, are read on the worker
     * thread and handed to the callbacks as added apps.
     */
    public void onPackageAdded(String packageName, UserHandle user) {
        bindPackageApps(packageName, user);
    }

    /**
     * packageName's apps changed for user (the user's icon or name for them): they are read again
     * from the icon cache and bound again, as added apps, which rebinds the launcher's pages.
     */
    public void onPackageChanged(String packageName, UserHandle user) {
        bindPackageApps(packageName, user);
    }

    /** Everything is shown again (after the user changed names, icons or the look): the callbacks rebind their pages. */
    public void forceReload() {
        mMain.post(() -> {
            Callbacks cb = getCallback();
            if (cb != null) cb.bindAppsAdded(new ArrayList<>(), new ArrayList<ItemInfo>(), new ArrayList<ItemInfo>());
        });
    }

    /**
     * The launchable app of this component and user, with its title and icon from the cache;
     * null when that user has no such launchable activity.
     */
    public AppInfo findAppInfo(ComponentKey key) {
        for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(mApp.getContext())
                .getActivityList(key.componentName.getPackageName(), key.user)) {
            if (info.getComponentName().equals(key.componentName)) {
                AppInfo app = new AppInfo(info, key.user, false);
                mApp.getIconCache().getTitleAndIcon(app, info, false);
                return app;
            }
        }
        return null;
    }

    private void bindPackageApps(String packageName, UserHandle user) {
        getWorkerLooper();
        sWorker.post(() -> {
            ArrayList<AppInfo> apps = new ArrayList<>();
            for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(mApp.getContext())
                    .getActivityList(packageName, user)) {
                AppInfo app = new AppInfo(info, user, false);
                mApp.getIconCache().getTitleAndIcon(app, info, false);
                apps.add(app);
            }
            if (apps.isEmpty()) return;
            mMain.post(() -> {
                Callbacks cb = getCallback();
                if (cb != null) cb.bindAppsAdded(new ArrayList<>(), apps, new ArrayList<ItemInfo>());
            });
        });
    }

    /** Saves where info now sits (its page or the dock, its cells and spans) and its intent in its row, on the worker thread. */
    public void updateItemInDatabase(ItemInfo info) {
        ContentValues v = new ContentValues();
        v.put(Favorites.INTENT, info.getIntent().toUri(0));
        v.put(Favorites.CONTAINER, info.container);
        v.put(Favorites.SCREEN, info.screenId);
        v.put(Favorites.CELLX, info.cellX);
        v.put(Favorites.CELLY, info.cellY);
        v.put(Favorites.SPANX, info.spanX);
        v.put(Favorites.SPANY, info.spanY);
        String[] id = {String.valueOf(info.id)};
        getWorkerLooper();
        sWorker.post(() -> mApp.getContext().getContentResolver().update(Favorites.CONTENT_URI, v,
                Favorites._ID + "=?", id));
    }

    private static void addItemToDatabase(Context context, ItemInfo info) {
        ContentValues v = new ContentValues();
        v.put(Favorites.TITLE, info.title == null ? null : info.title.toString());
        v.put(Favorites.INTENT, info.getIntent() == null ? null : info.getIntent().toUri(0));
        v.put(Favorites.RANK, info.rank);
        v.put(Favorites.CONTAINER, info.container);
        v.put(Favorites.SCREEN, info.screenId);
        v.put(Favorites.CELLX, info.cellX);
        v.put(Favorites.CELLY, info.cellY);
        v.put(Favorites.SPANX, info.spanX);
        v.put(Favorites.SPANY, info.spanY);
        v.put(Favorites.ITEM_TYPE, info.itemType);
        if (info instanceof ShortcutInfo && ((ShortcutInfo) info).iconBitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((ShortcutInfo) info).iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            v.put(Favorites.ICON, out.toByteArray());
        }
        android.net.Uri row = context.getContentResolver().insert(Favorites.CONTENT_URI, v);
        if (row != null) info.id = android.content.ContentUris.parseId(row);
    }
}
