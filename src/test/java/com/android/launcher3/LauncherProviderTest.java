/*
 * Checks two pieces of the launcher's page handling. One is the database: a saved page order reads
 * back unchanged, and new page ids start above the largest saved id. The other is a 4x6
 * CellLayout: it marks the cells a child covers, finds free spans, refuses placements outside the
 * grid, and frees the cells on removal.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The launcher database's page order and new page ids; the page grid's occupancy. */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newScreenIdsFollowTheSavedPagesAndAreNeverReused() {
        // The order 5, 2 is deliberately unsorted, so the read-back proves the saved order is kept
        // rather than sorted.
        LauncherModel.updateWorkspaceScreenOrder(app, new ArrayList<>(Arrays.asList(5L, 2L)));
        assertEquals(Arrays.asList(5L, 2L), LauncherModel.loadWorkspaceScreens(app));
        long first = LauncherSettings.call(app.getContentResolver(), "generate_new_screen_id").getLong("value");
        long second = LauncherSettings.call(app.getContentResolver(), "generate_new_screen_id").getLong("value");
        // With saved ids 5 and 2 the largest is 5, so the ids handed out are 6 and then 7; a
        // count-based id would have given 3.
        assertEquals(6L, first);
        assertEquals(7L, second);
    }

    @Test
    public void cellLayoutMarksAndFreesTheCellsOfItsChildren() {
        CellLayout page = new CellLayout(app);
        page.setGridSize(4, 6);
        View widget = new View(app);
        // The child starts at cell 0,0 and spans 2x2, covering columns 0–1 and rows 0–1, so cell
        // 1,1 is marked.
        assertTrue(page.addViewToCellLayout(widget, -1, View.NO_ID, new CellLayout.LayoutParams(0, 0, 2, 2), true));
        assertTrue(page.isOccupied(1, 1));
        int[] cell = new int[2];
        // The first free 2x2 lies at column 2, row 0, to the right of the widget.
        assertTrue(page.findCellForSpan(cell, 2, 2));
        assertEquals(2, cell[0]);
        assertEquals(0, cell[1]);
        // A span two wide starting at column 3 of a 4-column grid would need column 4, so the add
        // returns false.
        assertFalse("outside the grid", page.addViewToCellLayout(new View(app), -1, View.NO_ID,
                new CellLayout.LayoutParams(3, 0, 2, 1), true));
        page.removeView(widget);
        assertFalse(page.isOccupied(1, 1));
    }
}
