package com.alretra.launcher3.applib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of a native ad row in the App Library's folder grid (no row of the grid is one today). */
public class AppLibAds extends FrameLayout {

    public AppLibAds(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
