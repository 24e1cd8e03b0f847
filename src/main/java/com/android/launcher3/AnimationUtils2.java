package com.android.launcher3;

import android.animation.AnimatorSet;
import android.util.Property;
import android.view.View;

/**
 * Animation helpers of the zero page: the animator set its show/hide and scale animations are
 * played in, and the view properties they animate.
 */
public final class AnimationUtils2 {

    /** A view's alpha. */
    public static final Property<View, Float> VIEW_ALPHA = View.ALPHA;

    /** A view's scale on both axes at once (read back from scaleX). */
    public static final Property<View, Float> SCALE_PROPERTY =
            new Property<View, Float>(Float.class, "scale") {
                @Override
                public Float get(View view) {
                    return view.getScaleX();
                }

                @Override
                public void set(View view, Float value) {
                    view.setScaleX(value);
                    view.setScaleY(value);
                }
            };

    private AnimationUtils2() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
