package com.android.launcher3.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around the page indicator (its pill background sits here). */
public class PageIndicatorContent extends FrameLayout {

    public PageIndicatorContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
