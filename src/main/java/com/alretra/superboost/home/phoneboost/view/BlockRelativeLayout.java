package com.alretra.superboost.home.phoneboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** The boost animation's cover: while shown it takes every touch, so the screen below can't be used. */
public class BlockRelativeLayout extends RelativeLayout {
    public BlockRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getVisibility() == VISIBLE;
    }
}
