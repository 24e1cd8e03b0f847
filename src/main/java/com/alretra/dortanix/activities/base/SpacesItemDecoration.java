package com.alretra.dortanix.activities.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even gaps in a grid: half the spacing on every side of each item, so neighbours sum to it. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHalf;

    public SpacesItemDecoration(int space) {
        mHalf = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalf, mHalf, mHalf, mHalf);
    }
}
