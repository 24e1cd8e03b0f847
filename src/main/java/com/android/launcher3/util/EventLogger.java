package com.android.launcher3.util;

import android.content.Context;

import com.quaravex.eventlog.lib.data.EventFactory;

/**
 * Logs a named event with one value to the app's event log, for example
 * "top_theme_notify_click" with "theme_12".
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(Context context, String name, String value) {
        EventFactory.newEvent().eventName(name).message(value).build(context);
    }
}
