package com.android.launcher3.util;

/** How capable the device is, for effects that cost frames (see DeviceTierUtils.getTier). */
public enum DeviceTier {
    LOW_END, MID_RANGE, HIGH_END
}
