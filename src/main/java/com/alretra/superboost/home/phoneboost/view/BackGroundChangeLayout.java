/*
 * A RelativeLayout whose background color can be animated from one ARGB color to another.
 * currentColor starts as R.color.safe, each animateColor call stores its target color there as the
 * animation begins, and any listener set beforehand is attached to every new animator.
 */
package com.alretra.superboost.home.phoneboost.view;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alretra.dortanix.R;

public class BackGroundChangeLayout extends RelativeLayout {

    private int currentColor;
    private Animator.AnimatorListener listener;

    public BackGroundChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor(context);
    }

    private void initColor(Context context) {
        currentColor = ContextCompat.getColor(context, R.color.safe);
    }

    /**
     * ObjectAnimator drives the "backgroundColor" property through setBackgroundColor. The
     * ArgbEvaluator blends alpha, red, green and blue separately, so the in-between frames are
     * mixes of the two colors rather than plain int steps.
     */
    public void animateColor(int from, int to, int duration) {
        currentColor = to;
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "backgroundColor", from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        if (listener != null) objectAnimator.addListener(listener);
        objectAnimator.start();
    }

    /**
     * This only affects animators started after the call; an animation already running keeps the
     * listener it was given.
     */
    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }
}
