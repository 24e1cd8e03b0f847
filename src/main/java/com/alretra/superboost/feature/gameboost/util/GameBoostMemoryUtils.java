package com.alretra.superboost.feature.gameboost.util;

import android.content.Context;

/** Splits a byte count into a whole number and a unit (0 B, 1 KB, 2 MB, 3 GB) for the count-up text. */
public final class GameBoostMemoryUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private GameBoostMemoryUtils() {}

    /** {value, unit}: e.g. 3 * 1024 * 1024 bytes gives {3, 2}. */
    public static Integer[] splitSize(long bytes) {
        int unit = 0;
        while (bytes >= 1024 && unit < UNITS.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return new Integer[]{(int) bytes, unit};
    }

    public static String getUnitName(Context context, Integer unit) {
        return UNITS[unit];
    }
}
