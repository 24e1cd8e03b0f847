package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

/** The dock's grid: one row of {@link Launcher#DOCK_SIZE} cells. */
public class HotseatCellLayout extends CellLayout {

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGridSize(Launcher.DOCK_SIZE, 1);
    }
}
