/*
 * Adds a batch of launcher items to the workspace. An item is dropped when an existing shortcut
 * for the same user already has its intent, and apps of item type 0 are turned into shortcuts. The
 * remaining items are ordered by a fixed package priority, and each one gets a slot on the last
 * screen or on a newly generated screen. Positions are written through the model writer, the grown
 * screen order is saved, and one callback then binds the added screens and items. Slot search and
 * space checks are protected, so subclasses can replace the placement rules.
 */
package app.launcher.model;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.LongSparseArray;
import android.util.Pair;

import com.android.launcher3.AppIconProvider;
import com.android.launcher3.AppInfo;
import com.android.launcher3.CellDimensions;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.WidgetItemInfo;
import com.android.launcher3.util.GridOccupancy;
import com.android.launcher3.widget.theme.ThemeWidgetView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddItemsTask extends ModelTask {
    /**
     * Each pair's first value is the item to add; the second value is never read in this class.
     */
    private final List<Pair<WidgetItemInfo, Object>> items;

    public AddItemsTask(List<Pair<WidgetItemInfo, Object>> items2) {
        this.items = items2;
    }

    /**
     * Returns true when a shortcut for the same user already has this intent. A null intent also
     * counts as a match, so bindItems skips such an item rather than adding it. Stored intents are
     * compared as URI strings against two forms of the incoming intent, one with the component's
     * package set explicitly and one without, so a shortcut matches whether or not its intent
     * carried the package.
     */
    public static boolean hasMatchingItem(ModelSnapshot currentScreen, Intent intent, UserHandle user) {
        if (intent == null) {
            return true;
        }
        String intentUri;
        String matchIntentUri;
        String intentPkg;
        // With a component, the package is taken from it so both URI forms can be built. Without
        // one, both forms are the plain URI, and the promise-shortcut test below can never match
        // because intentPkg stays null.
        if (intent.getComponent() != null) {
            String pkg = intent.getComponent().getPackageName();

            if (intent.getPackage() != null) {
                intentUri = intent.toUri(0);
                matchIntentUri = new Intent(intent).setPackage(null).toUri(0);
            } else {
                intentUri = new Intent(intent).setPackage(pkg).toUri(0);
                matchIntentUri = intent.toUri(0);
            }
            intentPkg = pkg;
        } else {
            intentUri = intent.toUri(0);
            matchIntentUri = intent.toUri(0);
            intentPkg = null;
        }
        boolean hasLaunchFlag = Utilities.isLauncherAppTarget(intent);
        // Locks the same snapshot that bindItems already holds while calling in, so workspaceItems
        // cannot change during the scan.
        synchronized (currentScreen) {
            for (WidgetItemInfo info : (Iterable<WidgetItemInfo>) currentScreen.workspaceItems) {
                if (!(info instanceof ShortcutInfo)) {
                    continue;
                }
                ShortcutInfo shortcut = (ShortcutInfo) info;
                if (info.getIntent() != null && shortcut.user.equals(user)) {
                    Intent intentWithPkg = new Intent(info.getIntent());
                    // The incoming source bounds are copied onto the copy of the stored intent, so
                    // different launch bounds do not make otherwise equal URIs differ.
                    intentWithPkg.setSourceBounds(intent.getSourceBounds());
                    String s = intentWithPkg.toUri(0);
                    // Besides exact URI matches, a promise shortcut with status flag 2 whose
                    // target is in the same package counts as a match, but only when the incoming
                    // intent is a launcher app target.
                    if (s.equals(intentUri) || s.equals(matchIntentUri) || (hasLaunchFlag && shortcut.isPromise() && shortcut.hasStatusFlags(2) && shortcut.getTargetComponent() != null && intentPkg != null && intentPkg.equals(shortcut.getTargetComponent().getPackageName()))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    /**
     * Sorts in place. For example, items targeting the second and fifth listed packages have ranks
     * 1 and 4, so they compare as -3 and the second-listed one comes first. A null item or one
     * with no target component compares by the empty string, which places it ahead of every other
     * unlisted item.
     */
    private void sortByPriority(List l) {
        Map<String, Integer> priorityMap = new HashMap<>();
        String[] priorityApps = new String[]{"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.zhiliaoapp.musically", "com.ss.android.ugc.trill", "com.google.android.youtube", "com.google.android.dialer", "com.android.dialer",
                "org.telegram.messenger", "com.facebook.orca", "com.transsion.smartcaller",
                "com.google.android.apps.photos", "com.android.gallery3d",
                "com.android.chrome", "com.snapchat.android", "com.google.android.contacts", "com.android.contacts", "com.android.vending", "com.android.settings",
                "com.lemon.lvoverseas", "com.spotify.music", "com.google.android.calculator", "com.android.calculator2",
                "com.pinterest", "com.dywx.larkplayer", "com.roblox.client", "com.honista.app", "com.google.android.GoogleCamera", "com.android.camera", "app.rbmain.a", "com.google.android.deskclock", "com.android.deskclock",
                "team.opay.pay", "com.google.android.gm", "com.twitter.android", "video.like"};

        // Each package's index in the array becomes its rank; a lower index sorts earlier.
        for (int i = 0; i < priorityApps.length; i++) {
            priorityMap.put(priorityApps[i], i);
        }

        // Listed packages first in list order, the rest by package name
        l.sort(new Comparator<WidgetItemInfo>() {
            @Override
            public int compare(WidgetItemInfo o1, WidgetItemInfo o2) {
                String pkg1 = (o1 != null && o1.getTargetComponent() != null) ? o1.getTargetComponent().getPackageName() : "";
                String pkg2 = (o2 != null && o2.getTargetComponent() != null) ? o2.getTargetComponent().getPackageName() : "";

                Integer p1 = priorityMap.get(pkg1);
                Integer p2 = priorityMap.get(pkg2);

                // Both ranks are small non-negative indexes, so their difference cannot overflow.
                if (p1 != null && p2 != null) return p1 - p2;
                if (p1 != null) return -1;
                if (p2 != null) return 1;
                return pkg1.compareTo(pkg2);
            }
        });
    }

    /**
     * Filters, sorts, places and persists the items under the snapshot lock, then saves the screen
     * order and posts the bind. An empty batch returns before the screen order is loaded, so
     * nothing is written or posted.
     */
    @Override
    public void bindItems(LauncherAppState app, ModelSnapshot currentScreen, AppIconProvider dataModel) {
        if (this.items.isEmpty()) {
            return;
        }
        Context context = app.getContext();
        final ArrayList<WidgetItemInfo> itemsToBind = new ArrayList<>();
        final ArrayList<Long> addedScreens = new ArrayList<>();
        // findOrCreateSlot appends to screenOrder whenever it generates a new screen, and appends
        // the same new ids to addedScreens for the callback.
        ArrayList screenOrder = LauncherModel.loadWorkspaceScreens(context);
        List l = new ArrayList();

        synchronized (currentScreen) {
            for (Pair<WidgetItemInfo, Object> pair : this.items) {
                WidgetItemInfo info = (WidgetItemInfo) pair.first;
                // Only item types 0 and 1 are checked for duplicates; other types are always kept.
                // If makeShortcut returns null, the item is dropped.
                if (!((info.itemType == 0 || info.itemType == 1) && hasMatchingItem(currentScreen, info.getIntent(), info.user))) {
                    if (info.itemType == 0 && info instanceof AppInfo) {
                        info = ((AppInfo) info).makeShortcut();
                    }
                    if (info != null){
                        l.add(info);
                    }
                }
            }

            // The sorted order decides which items are placed first, and so which ones fill the
            // last screen before a new screen is needed.
            sortByPriority(l);

            Iterator<WidgetItemInfo> pair1 = l.iterator();
            while(pair1.hasNext()) {
                WidgetItemInfo object = pair1.next();
                // Receives the cell column and row chosen by the slot search.
                int[] newPos = new int[2];
                Pair<Long, Integer> screenInfo = findOrCreateSlot(app, currentScreen, screenOrder, addedScreens, object.spanX, object.spanY, newPos, object);
                // The base slot search throws instead of returning null. The override in
                // VerifyWorkspaceItemsTask can return null, and then the item is skipped without
                // being written.
                if(screenInfo == null) {
                    continue;
                }

                // The first value is written as the screen id and the second as the container. For
                // container -101, the override in VerifyWorkspaceItemsTask passes a cell column as
                // the first value.
                long screenId = (Long)screenInfo.first;
                int container = (Integer)screenInfo.second;
                {
                    // An object outside the three handled classes must be an AppInfo, which is
                    // converted. Anything else aborts the whole task with a RuntimeException.
                    if (!(object instanceof ShortcutInfo) && !(object instanceof FolderInfo) && !(object instanceof ItemInfo)) {
                        if ((object instanceof AppInfo)) {
                            object = ((AppInfo) object).makeShortcut();
                        } else {
                            throw new RuntimeException("Unexpected info type");
                        }
                    }

                    getScreenInfo().addItemToDatabase(object, container, screenId, newPos[0], newPos[1]);
                    if (object instanceof ItemInfo) {
                        ItemInfo item = (ItemInfo) object;
                        // Only a positive appWidgetId gets its themeData saved, keyed by that id
                        // narrowed to int.
                        long itemId = item.appWidgetId;
                        if (itemId > 0L) {
                            ThemeWidgetView.Companion.saveWidgetTheme(context, (int) itemId, item.themeData);

                        }
                    }
                    itemsToBind.add(object);
                }
            }
        }
        // Runs after the lock is released and for any non-empty batch, even one where every item
        // was skipped, so screens generated during placement are recorded.
        commitScreenOrder(context, screenOrder);
        if (itemsToBind.isEmpty() == false) {
            // The two lists are captured and read later on the callback executor; this method does
            // not change them after this point.
            postCallback(new LauncherModel.CallbackTask() {
                @Override
                public void execute(LauncherModel.Callbacks callbacks) {
                    ArrayList<WidgetItemInfo> currentScreenItems = new ArrayList<>();
                    ArrayList<WidgetItemInfo> newItems = new ArrayList<>();
                    if (!itemsToBind.isEmpty()) {
                        ArrayList arrayList = itemsToBind;
                        // Items on the same screen as the last placed item are bound as
                        // current-screen items, and the rest as new items. For example, with items
                        // placed on screens 5, 5 and 9, the one on screen 9 goes to
                        // currentScreenItems and both on screen 5 go to newItems.
                        long lastScreenId = ((WidgetItemInfo) arrayList.get(arrayList.size() - 1)).screenId;
                        for (WidgetItemInfo itemInfo : itemsToBind) {
                            if (itemInfo.screenId == lastScreenId) {
                                currentScreenItems.add(itemInfo);
                            } else {
                                newItems.add(itemInfo);
                            }
                        }
                    }
                    callbacks.bindAppsAdded(addedScreens, newItems, currentScreenItems);
                }
            });
        }
    }

    /**
     * Builds an occupancy grid of the device's columns and rows, marks every given item and asks
     * for a vacant span, writing the found cell into outPos. A null list means the screen has no
     * items, so the grid starts empty.
     */
    protected boolean isSpaceAvailable(LauncherAppState app, ArrayList<WidgetItemInfo> learnedScreenItems, int[] outPos, int spanX, int spanY) {
        CellDimensions profile = app.getDeviceProfile();
        GridOccupancy occupied = new GridOccupancy(profile.numColumns, profile.numRows);
        if (learnedScreenItems != null) {
            Iterator<WidgetItemInfo> it = learnedScreenItems.iterator();
            while (it.hasNext()) {
                occupied.markItem(it.next(), true);
            }
        }
        return occupied.findVacantCell(outPos, spanX, spanY);
    }

    /**
     * Returns the screen id and container for one item and writes its cell into newPos. Occupancy
     * is rebuilt from the snapshot on each call by grouping items with container -100 by screen.
     * Only the last screen in screenOrder is tried, and only when there are at least two screens.
     * Otherwise, or when that screen is full, a new screen id is requested from the settings
     * provider and appended to both screenOrder and newScreens. For example, with order [3, 7]
     * screen 7 is checked and screen 3 never is.
     */
    protected Pair<Long, Integer> findOrCreateSlot(LauncherAppState app, ModelSnapshot currentScreen, ArrayList<Long> screenOrder, ArrayList<Long> newScreens, int spanX, int spanY, int[] newPos, WidgetItemInfo info) {
        LongSparseArray<ArrayList<WidgetItemInfo>> screenItems = new LongSparseArray<>();
        synchronized (currentScreen) {
            for (WidgetItemInfo item : (Iterable<WidgetItemInfo>) currentScreen.workspaceItems) {
                if (item.container == -100L) {
                    long screenId = item.screenId;
                    ArrayList<WidgetItemInfo> items = screenItems.get(screenId);
                    if (items == null) {
                        items = new ArrayList<>();
                        screenItems.put(screenId, items);
                    }
                    items.add(item);
                }
            }
        }
        int size = screenOrder.size();
        long screenId;
        boolean spaceFound;
        if (size > 1) {
            screenId = screenOrder.get(size - 1);
            spaceFound = isSpaceAvailable(app, screenItems.get(screenId), newPos, spanX, spanY);
        } else {
            screenId = 0L;
            spaceFound = false;
        }

        if (!spaceFound) {
            screenId = LauncherSettings.call(app.getContext().getContentResolver(), "generate_new_screen_id").getLong("value");
            screenOrder.add(Long.valueOf(screenId));
            newScreens.add(Long.valueOf(screenId));
            // A freshly generated screen has no entry in screenItems, so this checks an empty
            // grid. It fails only for a span the grid cannot hold, which ends the task with a
            // RuntimeException.
            if (!isSpaceAvailable(app, screenItems.get(screenId), newPos, spanX, spanY)) {
                throw new RuntimeException("Can't find space to add the item");
            }
        }
        return Pair.create(screenId, -100);
    }

    /**
     * Saves the whole screen order list, including ids appended during placement.
     */
    protected void commitScreenOrder(Context context, ArrayList<Long> screenIds) {
        LauncherModel.updateWorkspaceScreenOrder(context, screenIds);
    }
}
