package com.alretra.superboost.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a release (spring-back) animation: the view is left at full size even when the animation
 * is cut short, and the listener detaches itself from its animator.
 */
class ReleaseAnimatorListener extends AnimatorListenerAdapter {
    private final View mView;
    private final Animator mAnimator;

    ReleaseAnimatorListener(View view, Animator animator) {
        mView = view;
        mAnimator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.setScaleX(1f);
        mView.setScaleY(1f);
        mAnimator.removeListener(this);
    }
}
