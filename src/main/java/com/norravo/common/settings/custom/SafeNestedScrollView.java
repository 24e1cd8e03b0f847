/*
 * Both touch entry points of NestedScrollView are wrapped the same way: only an
 * IllegalArgumentException thrown by the superclass is caught, logged at warning level under TAG
 * with its message, and turned into false, while any other exception still propagates. The
 * constructors just forward, and no state is kept between events.
 */
package com.norravo.common.settings.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that drops the touch events the framework rejects ("pointerIndex out of range" when
 * a second finger lifts during a drag) instead of crashing.
 */
public class SafeNestedScrollView extends NestedScrollView {
    private static final String TAG = "SafeNestedScrollView";

    public SafeNestedScrollView(Context context) {
        super(context);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onInterceptTouchEvent: " + e.getMessage());
            // False here means this view does not take over the gesture, so its children keep
            // receiving its events.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onTouchEvent: " + e.getMessage());
            return false;
        }
    }
}
