package com.android.launcher3.util;

/**
 * Which cells of a columns x rows grid (a home page or the dock) are taken, and where a block of
 * spanX x spanY cells still fits.
 */
public class GridOccupancy {

    private final int mCountX;
    private final int mCountY;

    /** cells[x][y] is true where an item sits. */
    public final boolean[][] cells;

    public GridOccupancy(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        cells = new boolean[countX][countY];
    }

    /** Marks (or clears) the block at cellX, cellY; the parts outside the grid are ignored. */
    public void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        if (cellX < 0 || cellY < 0) return;
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                cells[x][y] = value;
            }
        }
    }

    /** Marks (or clears) the cells item takes. */
    public void markCells(com.android.launcher3.ItemInfo item, boolean value) {
        markCells(item.cellX, item.cellY, item.spanX, item.spanY, value);
    }

    /**
     * Finds the first free block, row by row from the top left. On success vacantOut holds its
     * top-left cell (x, y).
     */
    public boolean findVacantCell(int[] vacantOut, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    vacantOut[0] = x;
                    vacantOut[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) return false;
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (cells[i][j]) return false;
            }
        }
        return true;
    }
}
