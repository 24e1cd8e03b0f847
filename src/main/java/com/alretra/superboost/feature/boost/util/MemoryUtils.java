package com.alretra.superboost.feature.boost.util;

import android.content.Context;

import com.alretra.superboost.utils.EventLogger;

import java.util.Locale;

/** Phone boost's memory helpers: total RAM, size text, and the apps a boost leaves alone. */
public final class MemoryUtils {
    private MemoryUtils() {}

    /** Total RAM in bytes (MemTotal of /proc/meminfo); 0 if unreadable. */
    public static long totalMemory() {
        return Math.max(0, com.alretra.superboost.util.MemoryUtils.meminfoKb("MemTotal:")) * 1024;
    }

    /** Bytes as B, KB, MB or GB with one decimal above bytes; negative sizes keep their sign. */
    public static String formatSize(long bytes) {
        long abs = Math.abs(bytes);
        if (abs < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** Processes a boost never kills: this app's own and system apps'. */
    public static boolean isWhitelisted(Context context, String processName) {
        return EventLogger.isProtectedPackage(context, processName);
    }
}
