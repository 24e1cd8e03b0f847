package com.alretra.superboost.feature.gameboost.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewAnimationUtils;

/** Small animator builders of the game boost screens. */
public final class AnimatorUtils {
    private AnimatorUtils() {}

    public static PropertyValuesHolder alphaValues(float from, float to) {
        return PropertyValuesHolder.ofFloat(View.ALPHA, from, to);
    }

    public static PropertyValuesHolder rotationValues(float from, float to) {
        return PropertyValuesHolder.ofFloat(View.ROTATION, from, to);
    }

    public static ObjectAnimator animate(View view, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(view, values);
    }

    public static ObjectAnimator animateWithInterpolator(View view, TimeInterpolator interpolator, PropertyValuesHolder... values) {
        ObjectAnimator animator = animate(view, values);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static ObjectAnimator fadeIn(View view) {
        return animate(view, alphaValues(0f, 1f));
    }

    public static ObjectAnimator fadeOut(View view) {
        return animate(view, alphaValues(1f, 0f));
    }

    public static Animator together(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    public static Animator withDelay(Animator animator, long delay) {
        animator.setStartDelay(delay);
        return animator;
    }

    /** Reveals the view in a growing circle from (x, y). */
    public static Animator circularReveal(View view, int x, int y) {
        return ViewAnimationUtils.createCircularReveal(view, x, y, 0, (float) Math.hypot(view.getWidth(), view.getHeight()));
    }
}
