package com.android.launcher3.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The dots under the home pages showing which page is in view. */
public class ScrollingPagerIndicator extends View {

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
