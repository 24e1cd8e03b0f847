package com.alretra.dortanix.activities.c0;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the App Library's grid of folders: the same gap (width) at both sides and between
 * the columns, and under each row. A tablet gets the same grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public GridSpacingDecoration(int space, boolean isTablet) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int columns = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = parent.getChildAdapterPosition(view) % columns;
        // Each column gives up the same width: the side gaps and the gaps between sum to columns + 1.
        outRect.left = mSpace - column * mSpace / columns;
        outRect.right = (column + 1) * mSpace / columns;
        outRect.bottom = mSpace;
    }
}
