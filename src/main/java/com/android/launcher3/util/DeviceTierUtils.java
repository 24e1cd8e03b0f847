package com.android.launcher3.util;

import android.app.ActivityManager;
import android.content.Context;

/** Sorts the device into a DeviceTier by its memory: low-RAM devices, under 4 GB, and the rest. */
public final class DeviceTierUtils {

    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceTierUtils() {
    }

    public static DeviceTier getTier(Context context) {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        if (am == null || am.isLowRamDevice()) return DeviceTier.LOW_END;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem < 4 * GB ? DeviceTier.MID_RANGE : DeviceTier.HIGH_END;
    }
}
