package com.android.launcher3;

import java.util.Locale;

/** Small formatting helpers shared by the launcher's dialogs and cards. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** An hour of the day, 0..23, as "HH:00". */
    public static String formatHour(int hour) {
        return String.format(Locale.ENGLISH, "%02d:00", hour);
    }
}
