/*
 * Places items as AddItemsTask does, but with a wider slot search. Unless the item's package
 * contains one of skipPackages, it first takes a free hotseat cell, then tries the first workspace
 * screen, then the last one, and finally a new screen. When even a new screen cannot hold an item,
 * it logs and returns null, so bindItems skips just that item. After binding, a preference flag
 * keyed by the database file is set to false.
 */
package app.launcher.model;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import com.android.launcher3.AppIconProvider;
import com.android.launcher3.CellDimensions;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.Utilities;
import com.android.launcher3.WidgetItemInfo;
import com.android.launcher3.util.GridOccupancy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class VerifyWorkspaceItemsTask extends AddItemsTask {
    /**
     * Entries are matched as substrings of the target package, so the entry camera excludes any
     * package containing that text.
     */
    private static final String[] skipPackages = new String[]{"com.android.settings", "com.google.android.apps.tachyon", "camera"};

    /**
     * Treats the hotseat as one row of numHotseatIcons cells. Each existing item is marked as one
     * cell at column screenId. Returns the free column, or -1 when the row is full.
     */
    private long findFreeCell(LauncherAppState app, ArrayList items, int[] outPos, int spanX, int spanY) {
        CellDimensions profile = app.getDeviceProfile();
        GridOccupancy occupied = new GridOccupancy(profile.numHotseatIcons, 1);
        if (items != null) {
            for (WidgetItemInfo item : (ArrayList<WidgetItemInfo>) items) {
                // Only the column taken from screenId is used, and each item takes one cell. For
                // example, items at columns 0, 1 and 3 of a five-cell row leave columns 2 and 4
                // vacant.
                occupied.markCells((int) item.screenId, 0, 1, 1, true);
            }
        }
        if (!occupied.findVacantCell(outPos, spanX, spanY)) {
            return -1L;
        }
        return outPos[0];
    }

    /**
     * Returns false for a null item or one without a target component, so such items are still
     * offered a hotseat cell.
     */
    private static boolean hasPackageMatch(WidgetItemInfo info, String pkg) {
            if (info == null) return false;

            if (info.getTargetComponent() == null) return false;

            String intentPkg = info.getTargetComponent().getPackageName();

            return intentPkg.contains(pkg);
    }

    public VerifyWorkspaceItemsTask(List items) {
        super(items);
    }

    @Override
    protected Pair findOrCreateSlot(LauncherAppState app, ModelSnapshot dataModel, ArrayList screenIds, ArrayList addedScreenIds, int spanX, int spanY, int[] outPos, WidgetItemInfo info) {
        ArrayList destinationScreenItems;
        ArrayList hotseatItems = new ArrayList();
        LongSparseArray screenItems = new LongSparseArray();
        synchronized(dataModel) {
            for(WidgetItemInfo itemInfo : (Iterable<WidgetItemInfo>) dataModel.workspaceItems) {
                if(itemInfo.container == (long)-100) {
                    long screenId = itemInfo.screenId;
                    ArrayList<WidgetItemInfo> sItems = (ArrayList)screenItems.get(screenId);
                    if(sItems == null) {
                        sItems = new ArrayList();
                        screenItems.put(screenId, sItems);
                    }

                    sItems.add(itemInfo);
                } else if(itemInfo.container == (long)-101) {
                    hotseatItems.add(itemInfo);
                }
            }
        }
        long uid;
        int container = -100;

        int screenCount = screenIds.size();
        boolean shouldCheckHotseat = !Arrays.stream(skipPackages).anyMatch((String pkg) -> hasPackageMatch(info, pkg));
        boolean spaceFound = false;

        if (shouldCheckHotseat)  {
            // uid holds the hotseat column here and a screen id in the later branches.
            uid = findFreeCell(app, hotseatItems, outPos, spanX, spanY);
            spaceFound = uid != -1;
            if (spaceFound) {
                container = -101;
            }
            // Otherwise try the first workspace screen
            if (!spaceFound && screenCount > 0) {
                // The first screen is checked even when it is also the last one. With a single
                // full screen, the search therefore goes straight to a new screen.
                uid = (Long) screenIds.get(0);
                destinationScreenItems = (ArrayList<WidgetItemInfo>) screenItems.get(uid);
                spaceFound = checkCellsFree(app, destinationScreenItems, outPos, spanX, spanY);
            }
        } else {
            // Skipped packages never try the hotseat or the first screen. The placeholder uid of 0
            // is always replaced by a later branch, because spaceFound is still false.
            uid = 0L;
        }

        // With two or more screens, the last one is tried, as in the base class.
        if (!spaceFound && screenCount > 1) {
            uid = (Long) screenIds.get(screenCount - 1);
            destinationScreenItems = (ArrayList<WidgetItemInfo>) screenItems.get(uid);
            spaceFound = isSpaceAvailable(app, destinationScreenItems, outPos, spanX, spanY);
        }
        if (!spaceFound) {
            // The new id is appended to both lists even if the check below fails and null is
            // returned.
            uid = LauncherSettings.call(app.getContext().getContentResolver(), "generate_new_screen_id").getLong("value");
            screenIds.add(Long.valueOf(uid));
            addedScreenIds.add(Long.valueOf(uid));
            if (!isSpaceAvailable(app, (ArrayList) screenItems.get(uid), outPos, spanX, spanY)) {
                Log.e("VerifyWorkspaceItemsTask", "Can't find space to add the item");
                return null;
            }
        }
        return Pair.create(Long.valueOf(uid), Integer.valueOf(container));
    }

    /**
     * Same grid test as isSpaceAvailable: it marks each item on a columns-by-rows grid and writes
     * a vacant cell into outPos. It is used only for the first-screen check.
     */
    protected boolean checkCellsFree(LauncherAppState app, ArrayList<WidgetItemInfo> learnedScreenItems, int[] outPos, int spanX, int spanY) {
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

    @Override
    public void bindItems(LauncherAppState app, ModelSnapshot dataModel, AppIconProvider appProvider) {
        // The base bind runs first. The flag is written only after it returns, and not at all if
        // it throws.
        super.bindItems(app, dataModel, appProvider);
        final String key;
        SharedPreferences prefs = Utilities.getPrefs(context.getContext());
        // For the database file launcher.db the key has no suffix; any other file name is
        // appended, so x.db gives NEED_VERIFY_APPLICATION_x.db.
        if ("launcher.db".equals(context.config.dbFile)) {
            key = "NEED_VERIFY_APPLICATION";
        } else {
            key = "NEED_VERIFY_APPLICATION_" + context.config.dbFile;
        }
        Log.d("VerifyWorkspaceItemsTask", "put needVerifyApplication: " + key + " = false");
        // commit() writes synchronously, so the flag is stored before bindItems returns.
        prefs.edit().putBoolean(key, false).commit();
    }
}
