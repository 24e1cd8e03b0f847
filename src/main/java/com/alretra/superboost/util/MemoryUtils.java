/*
 * Gives display strings for used and total RAM from ActivityManager, and a used-RAM percentage
 * scanned from /proc/meminfo line by line.
 */
package com.alretra.superboost.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** RAM figures: from ActivityManager.MemoryInfo where a context is given, else from /proc/meminfo. */
public final class MemoryUtils {
    private MemoryUtils() {}

    private static ActivityManager.MemoryInfo read(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getUsedRamText(Context context) {
        ActivityManager.MemoryInfo info = read(context);
        // Used memory is totalMem minus availMem, formatted with a size unit.
        return Formatter.formatFileSize(context, info.totalMem - info.availMem);
    }

    public static String getTotalRamText(Context context) {
        return Formatter.formatFileSize(context, read(context).totalMem);
    }

    /** Used RAM in percent (0-100) from /proc/meminfo: (MemTotal - MemAvailable) / MemTotal; 0 if unreadable. */
    public static float getRamPercent() {
        long total = meminfoKb("MemTotal:"), available = meminfoKb("MemAvailable:");
        // A missing or unreadable field (-1), or a zero total, yields 0 and avoids dividing by
        // zero. For example, a total of 4000000 kB with 1000000 kB available gives 75.0.
        if (total <= 0 || available < 0) return 0;
        return (total - available) * 100f / total;
    }

    /** The kB value of one /proc/meminfo field (e.g. "MemTotal:"); -1 if absent or unreadable. */
    public static long meminfoKb(String field) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line that starts with the field wins; a line with no digits raises
                // NumberFormatException, which falls through to -1.
                if (line.startsWith(field)) return kb(line);
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        return -1;
    }

    public static float getRamUsagePercent() {
        return getRamPercent();
    }

    private static long kb(String line) {
        // Every non-digit is stripped, so "MemTotal:   3874532 kB" gives 3874532.
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }
}
