package com.android.launcher3.graphics;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/** Whether an icon is an adaptive one (the icon styles draw its layers apart; API 26+). */
public final class AdaptiveIconChecker {
    private AdaptiveIconChecker() {}

    public static boolean isAdaptive(Drawable drawable) {
        return drawable instanceof AdaptiveIconDrawable;
    }
}
