package com.android.launcher3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/** Animators of the launcher's views. */
public class LauncherAnimUtils {

    /** The view's scale, both ways at once (the one AnimationUtils2 holds). */
    public static final Property<View, Float> SCALE_PROPERTY = AnimationUtils2.SCALE_PROPERTY;

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator ofFloat(View target, Property<View, Float> property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
