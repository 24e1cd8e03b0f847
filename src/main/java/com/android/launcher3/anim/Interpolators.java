package com.android.launcher3.anim;

import android.view.animation.Interpolator;

/**
 * Interpolators shared by the launcher's animations.
 */
public class Interpolators {

    /**
     * Quintic ease-out, the curve of a page scroll settling: fast at first, slowing to a stop.
     */
    public static final Interpolator SCROLL = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1;
    };
}
