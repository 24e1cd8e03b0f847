/*
 * Runs a callback once when an AnimatorSet ends, then detaches itself from that set.
 */
package app.ui.swipe

import android.animation.Animator
import android.animation.AnimatorSet

class OneShotEndListener(
    private val onEnd: () -> Unit,
    private val animatorSet: AnimatorSet,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        onEnd.invoke()
        // Detaching after the call stops a restart of the same set from running the callback
        // again.
        animatorSet.removeListener(this)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
