package com.android.launcher3.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The grid rules: where an item of a given span still fits on a page or in the dock. */
public class GridOccupancyTest {

    @Test
    public void findsFirstFreeBlockRowByRow() {
        GridOccupancy grid = new GridOccupancy(4, 6);
        grid.markCells(0, 0, 2, 2, true);
        int[] out = new int[2];
        assertTrue(grid.findVacantCell(out, 2, 2));
        assertArrayEquals(new int[] {2, 0}, out);
        assertTrue(grid.findVacantCell(out, 1, 1));
        assertArrayEquals(new int[] {2, 0}, out);
    }

    @Test
    public void fullGridAndTooLargeSpansFindNothing() {
        GridOccupancy dock = new GridOccupancy(4, 1);
        dock.markCells(0, 0, 4, 1, true);
        int[] out = {-1, -1};
        assertFalse(dock.findVacantCell(out, 1, 1));
        assertArrayEquals(new int[] {-1, -1}, out);
        assertFalse(new GridOccupancy(4, 6).findVacantCell(out, 5, 1));
    }

    @Test
    public void clearingAndOutOfGridMarks() {
        GridOccupancy grid = new GridOccupancy(2, 2);
        grid.markCells(1, 1, 3, 3, true); // clipped to the grid
        assertTrue(grid.cells[1][1]);
        grid.markCells(1, 1, 1, 1, false);
        int[] out = new int[2];
        assertTrue(grid.findVacantCell(out, 2, 2));
        assertFalse(grid.isRegionVacant(1, 1, 2, 1));
    }
}
