/*
 * Contract for code that reports whether an animation is running and handles its end.
 */
package app.animation;

import android.animation.Animator;

public interface AnimatorCallback {
    boolean isAnimationActive();

    void onAnimationFinished(Animator animator);
}
