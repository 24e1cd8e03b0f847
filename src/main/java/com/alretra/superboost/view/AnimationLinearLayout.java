/*
 * Makes a LinearLayout shrink slightly while pressed and spring back on release, and reports a
 * finished tap to an optional listener. onTouchEvent drives both animations. A down event starts
 * the press animation and keeps it in animatorSet. An up or cancel event cancels that stored
 * animation and then starts the release animation. Only an up event calls the listener.
 */
package com.alretra.superboost.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.widget.LinearLayout;

public class AnimationLinearLayout extends LinearLayout {
    public AnimatorSet animatorSet;

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnAnimationClickListener{
        void onClick();
    }

    public OnAnimationClickListener clickListener;

    /**
     * Scales both axes from 0.96 back to 1 over 264 ms. A CycleInterpolator of 0.25 cycles follows
     * a quarter sine wave, so the motion starts fast and eases into the end value. The listener is
     * attached after start, while the animation is already running.
     */
    public void animateRelease() {
        ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(this, "scaleX", 0.96f, 1f);
        ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(this, "scaleY", 0.96f, 1f);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new CycleInterpolator(0.25f));

        scaleDown.playTogether(scaleDown1, scaleDown2);
        scaleDown.setDuration(264);
        scaleDown.start();


        scaleDown.addListener(new ReleaseAnimatorListener(this, scaleDown));
    }

    /**
     * Kept in animatorSet so the up and cancel paths can stop it partway through.
     */
    public void animatePress(){
        ObjectAnimator so1 = ObjectAnimator.ofFloat(this, "scaleX", 1f ,0.96f);
        ObjectAnimator so2 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.96f);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new CycleInterpolator(0.25f));
        animatorSet.playTogether(so1,so2);
        animatorSet.setDuration(264);
        animatorSet.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action=event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                animatePress();
                break;
            case MotionEvent.ACTION_UP:
                if (clickListener!=null){
                    clickListener.onClick();
                }
                // falls through to play the release animation
            case MotionEvent.ACTION_CANCEL:
                // The release animator has explicit start values, so the scale jumps to 0.96
                // wherever the press animation was cut off.
                animatorSet.cancel();
                animateRelease();
                break;
        }

        return true;
    }

    public void setOnAnimationClickListener(OnAnimationClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
