package com.alretra.superboost.utils;

import android.content.Context;

/** Device helpers of the Super Boost screens (the circle gauges size their strokes and text from the screen). */
public final class EventLogger {
    private EventLogger() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
