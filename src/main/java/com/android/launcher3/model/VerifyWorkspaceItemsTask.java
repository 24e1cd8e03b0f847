/*
 * Chooses where new launcher items go, preferring the hotseat row over the workspace, and clears a
 * verification flag once the addition has run. The inherited add task drives placement and calls
 * findSpaceForItem for each item. That method copies desktop and hotseat items from the shared
 * data model under its lock. It then tries the hotseat, a row-limited first screen, the last
 * screen and finally a newly generated screen. The result pairs a screen id with a container type;
 * for the hotseat, the id is the cell's x position.
 */
package com.android.launcher3.model;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import com.android.launcher3.AllAppsList;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.GridOccupancy;

import java.util.ArrayList;
import java.util.List;

public class VerifyWorkspaceItemsTask extends AddWorkspaceItemsTask {
    private static final String TAG = "VerifyWorkspaceItemsTask";

    public VerifyWorkspaceItemsTask(List<Pair<ItemInfo, Object>> itemList) {
        super(itemList);
    }

    /**
     * Marks each hotseat item's cell in a one-row grid as wide as the hotseat, then returns the x
     * of a vacant cell that fits the span, or -1 if none does. For example, with 5 hotseat icons
     * and positions 0 to 4 all taken, the result is -1.
     */
    private long findNextAvailableIconScapeInHotSeat(LauncherAppState app, ArrayList<ItemInfo> hotseatItems,
                                                     int[] tmpCoordinates,
                                                     int itemSpanX, int itemSpanY) {
        InvariantDeviceProfile grid = app.getInvariantDeviceProfile();
        // The hotseat doesn't have more than one dimension
        GridOccupancy hotseatOccopuancyGrid = new GridOccupancy(grid.numHotseatIcons, 1);

        if (hotseatItems != null) {
            for (ItemInfo item : hotseatItems) {
                // A hotseat item's screenId holds its position in the row, so it is used as the x
                // cell. Each existing item takes one cell.
                hotseatOccopuancyGrid.markCells(((int) item.screenId), 0, 1, 1, true);
            }
        }
        boolean found = hotseatOccopuancyGrid.findVacantCell(tmpCoordinates, itemSpanX, itemSpanY);

        if (found) {
            // The grid has a single row, so the x cell alone identifies the position.
            return tmpCoordinates[0];
        } else {
            return -1;
        }
    }

    @Override
    public void execute(LauncherAppState app, BgDataModel dataModel, AllAppsList allAppsList) {
        // The superclass runs the item addition first, so the flag below is written only after
        // that call returns.
        super.execute(app, dataModel, allAppsList);

        SharedPreferences sp = Utilities.getPrefs(mApp.getContext());

        String needVerifyApplication = "NEED_VERIFY_APPLICATION";
        // Non-default databases get their own preference key
        if (!"launcher.db".equals(mApp.mInvariantDeviceProfile.dbFile)) {
            // For example, a dbFile of launcher_4_by_4.db gives the key
            // NEED_VERIFY_APPLICATION_launcher_4_by_4.db, so each database keeps a separate flag.
            needVerifyApplication += "_" + mApp.mInvariantDeviceProfile.dbFile;
        }
        Log.d(TAG, "put needVerifyApplication: " + needVerifyApplication + " = " + false );
        // commit() writes synchronously, so the value is stored before execute returns.
        sp.edit().putBoolean(needVerifyApplication, false).commit();
    }

    /**
     * screenItems is null when the first screen has no items, and then nothing is marked.
     */
    protected boolean findNextAvailableIconSpaceInFirstScreen(
            LauncherAppState app, ArrayList<ItemInfo> screenItems,
            int[] coordinates, int spanX, int spanY) {
        InvariantDeviceProfile grid = app.getInvariantDeviceProfile();
        int nRows = grid.numRows;

        final GridOccupancy occupied;

        // For example, a 6-row grid searches rows 0 to 4, while a 4-row grid searches all 4.
        if (grid.isTablet && grid.portraitProfile.isLandscape) {
            // exclude the last row
            occupied = new GridOccupancy(grid.numColumns, grid.numRows - 1);
        } else {
            // only consider the first 5 rows
            occupied = new GridOccupancy(grid.numColumns, Math.min(5, nRows));
        }

        if (screenItems != null) {
            for (ItemInfo item : screenItems) {
                occupied.markCells(item, true);
            }
        }

        return occupied.findVacantCell(coordinates, spanX, spanY);
    }

    /**
     * The cell for whichever search succeeds is left in tmpCoordinates. The method returns null
     * only when even a new screen has no room.
     */
    @Override
    protected android.util.Pair<Long, Integer> findSpaceForItem(
            LauncherAppState app, BgDataModel dataModel,
            ArrayList<Long> workspaceScreens,
            ArrayList<Long> addedWorkspaceScreensFinal, int spanX, int spanY, int[] tmpCoordinates) {
        long screenId = -1;
        int containerType = Favorites.CONTAINER_DESKTOP;
        boolean found = false;

        // Taken before any screen is added below, so with exactly one screen the last-screen check
        // is skipped, since that screen is also the first.
        int screenCount = workspaceScreens.size();
        LongSparseArray<ArrayList<ItemInfo>> screenItems = new LongSparseArray<>();
        ArrayList<ItemInfo> hotseatItems = new ArrayList<>();

        // collect hotseat items and screen items
        synchronized (dataModel) {
            // Holding the dataModel lock keeps itemsIdMap stable while it is split into per-screen
            // lists and a hotseat list; the searches below then use only this copy.
            for (ItemInfo item : dataModel.itemsIdMap) {
                if (item.container == Favorites.CONTAINER_DESKTOP) {
                    ArrayList<ItemInfo> items = screenItems.get(item.screenId);
                    if (items == null) {
                        items = new ArrayList<ItemInfo>();
                        screenItems.put(item.screenId, items);
                    }
                    items.add(item);
                } else if (item.container == Favorites.CONTAINER_HOTSEAT) {
                    hotseatItems.add(item);
                }
            }
        }

        // A hotseat hit can be x cell 0, so only -1 means not found.
        screenId = findNextAvailableIconScapeInHotSeat(app, hotseatItems, tmpCoordinates, spanX, spanY);
        found = (screenId != -1) ? true:false;
        // The container stays desktop unless the hotseat search succeeded; the later screen
        // searches do not change it.
        containerType = found ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;

        // find available place from the first screen
        if (!found && screenCount > 0) {
            screenId = workspaceScreens.get(0);
            found = findNextAvailableIconSpaceInFirstScreen(app, screenItems.get(screenId),
                    tmpCoordinates, spanX, spanY);
        }
        if (!found && screenCount > 1) {
            // Unlike the first screen, the last screen is searched with the inherited search
            // rather than the row-limited one.
            screenId = workspaceScreens.get(screenCount - 1);
            found = findNextAvailableIconSpaceInScreen(app, screenItems.get(screenId),
                    tmpCoordinates, spanX, spanY);
        }

        if (!found) {
            // Still no position found. Need new screen.
            Bundle b = LauncherSettings.Settings.call(app.getContext()
                            .getContentResolver(),
                    "generate_new_screen_id");
            // The generated id has no entry in the copied screenItems, so the search below
            // receives null items.
            screenId = b.getLong("value");
            workspaceScreens.add(screenId);
            addedWorkspaceScreensFinal.add(screenId);
            found = findNextAvailableIconSpaceInScreen(app, screenItems.get(screenId),
                    tmpCoordinates, spanX, spanY);
            if (!found) {
                Log.e(TAG, "Can't find space to add the item");
                return null;
            }
        }
        return Pair.create(screenId, containerType);
    }
}
