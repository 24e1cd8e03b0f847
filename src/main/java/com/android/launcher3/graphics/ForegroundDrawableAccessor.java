package com.android.launcher3.graphics;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/** The foreground layer of an adaptive icon (SimpleStyle tints and draws that layer alone). */
public final class ForegroundDrawableAccessor {
    private ForegroundDrawableAccessor() {}

    public static Drawable getForeground(AdaptiveIconDrawable drawable) {
        return drawable.getForeground();
    }
}
