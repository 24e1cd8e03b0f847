package com.android.launcher3.graphics;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/** An icon as an adaptive one, or null when it is not. */
public final class AdaptiveIconCaster {
    private AdaptiveIconCaster() {}

    public static AdaptiveIconDrawable asAdaptive(Drawable drawable) {
        return drawable instanceof AdaptiveIconDrawable ? (AdaptiveIconDrawable) drawable : null;
    }
}
