package com.android.launcher3.util;

import android.view.MotionEvent;

/** A part that may take over the touches that reach the launcher's views. */
public interface TouchController {

    /** True to take the rest of this gesture. */
    boolean onControllerInterceptTouchEvent(MotionEvent ev);

    boolean onControllerTouchEvent(MotionEvent ev);
}
