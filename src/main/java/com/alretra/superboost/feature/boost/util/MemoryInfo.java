package com.alretra.superboost.feature.boost.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

/** RAM in use and in total, from ActivityManager.MemoryInfo. */
public final class MemoryInfo {
    private MemoryInfo() {}

    private static ActivityManager.MemoryInfo read(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static int getUsedPercent(Context context) {
        ActivityManager.MemoryInfo info = read(context);
        return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    public static String getUsedSizeText(Context context) {
        ActivityManager.MemoryInfo info = read(context);
        return Formatter.formatFileSize(context, info.totalMem - info.availMem);
    }

    public static String getTotalSizeText(Context context) {
        return Formatter.formatFileSize(context, read(context).totalMem);
    }
}
