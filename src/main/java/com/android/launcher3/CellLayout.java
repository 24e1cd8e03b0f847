package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.util.GridOccupancy;

/**
 * One home page: a grid of countX x countY cells. Each child sits on the cells its
 * {@link LayoutParams} name; the grid keeps which cells are taken.
 */
public class CellLayout extends ViewGroup {

    private int mCountX;
    private int mCountY;
    private int mCellWidth;
    private int mCellHeight;
    private GridOccupancy mOccupied;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        InvariantDeviceProfile idp = LauncherAppState.getInstance(context).getInvariantDeviceProfile();
        setGridSize(idp.numColumns, idp.numRows);
    }

    /** Sets the grid's size; it empties the occupancy (children are placed again by the caller). */
    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new GridOccupancy(x, y);
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    /**
     * Adds child at lp's cells. Returns false (and adds nothing) when the cells lie outside the
     * grid; with markCells the cells are then marked taken.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp,
            boolean markCells) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > mCountX
                || lp.cellY + lp.cellVSpan > mCountY) {
            return false;
        }
        if (childId != View.NO_ID) child.setId(childId);
        addView(child, index, lp);
        if (markCells) markCellsAsOccupiedForView(child);
        return true;
    }

    public void markCellsAsOccupiedForView(View view) {
        markCells(view, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCells(view, false);
    }

    private void markCells(View view, boolean value) {
        if (view == null || view.getParent() != this) return;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        mOccupied.markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied.cells[x][y];
    }

    /** The first free block of spanX x spanY cells (row by row), into cellXY. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        return mOccupied.findVacantCell(cellXY, spanX, spanY);
    }

    @Override
    public void removeView(View view) {
        markCellsAsUnoccupiedForView(view);
        super.removeView(view);
    }

    /**
     * A child removed while its animation runs (an arranged item's endless shake) would still be
     * drawn here: what leaves the page is drawn no more.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        clearDisappearingChildren();
    }

    @Override
    public void removeAllViews() {
        mOccupied = new GridOccupancy(mCountX, mCountY);
        super.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, mCountX);
        mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, mCountY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(size(lp.exactlyCellHSpan, lp.cellHSpan, mCellWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size(lp.exactlyCellVSpan, lp.cellVSpan, mCellHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int x = lp.useTmpCoords ? lp.tmpCellX : lp.cellX;
            int y = lp.useTmpCoords ? lp.tmpCellY : lp.cellY;
            int left = getPaddingLeft() + size(lp.exactlyCellX, x, mCellWidth);
            int top = getPaddingTop() + size(lp.exactlyCellY, y, mCellHeight);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** The pixels of cells cells of cellSize; of the fractional exactly cells instead when it is set (not -1). */
    private static int size(float exactly, int cells, int cellSize) {
        return exactly != -1f ? Math.max(0, Math.round(exactly * cellSize)) : cells * cellSize;
    }

    /**
     * Whether view can take spanX x spanY cells from (x, y): they lie in the grid and are free
     * (a resize frees view's own cells first, markCellsAsUnoccupiedForView). Nothing is pushed
     * aside, so direction (where it would go) is not used.
     */
    public boolean hasSolution(int x, int y, int spanX, int spanY, View view, int[] direction) {
        return mOccupied.isRegionVacant(x, y, spanX, spanY);
    }

    /**
     * Makes room for view to take spanX x spanY cells from (x, y): it succeeds when they are free
     * (hasSolution). With commit the view is placed there.
     */
    public boolean createAreaForResize(int x, int y, int spanX, int spanY, View view,
            int[] direction, boolean commit) {
        if (!hasSolution(x, y, spanX, spanY, view, direction)) return false;
        if (commit) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.cellX = lp.tmpCellX = x;
            lp.cellY = lp.tmpCellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
            view.requestLayout();
        }
        return true;
    }

    /** Lays the children out again at their cells, once a resize has placed its widget. */
    public void reorder() {
        requestLayout();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    /** The child at (x, y): the one whose cells cover it, or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** An item view lifted from a page (or the dock) to be dragged, and where it was. */
    public static class CellInfo {
        public final View cell;
        public final CellLayout layout;
        public final LayoutParams lp;

        public CellInfo(View cell) {
            this.cell = cell;
            layout = (CellLayout) cell.getParent();
            lp = (LayoutParams) cell.getLayoutParams();
        }
    }

    /** Where a child sits: its top-left cell and the cells it spans. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** The cell shown while a reorder is pending (when useTmpCoords). */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        /** Fractional spans and cells shown while a widget's size is dragged; -1: none (whole cells). */
        public float exactlyCellHSpan = -1f;
        public float exactlyCellVSpan = -1f;
        public float exactlyCellX = -1f;
        public float exactlyCellY = -1f;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
