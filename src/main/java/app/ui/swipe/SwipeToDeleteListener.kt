/*
 * Turns horizontal scroll gestures into a swipe that slides content views left and reveals a
 * delete panel and label. onScroll locks a direction on the first scroll and accumulates offset.
 * settle, called when the gesture ends, animates to closed, a held-open position or a full-width
 * delete. setDirection and reset clear state for the next gesture.
 */
package app.ui.swipe

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.ui.swipe.SwipeDirection.DOWN
import app.ui.swipe.SwipeDirection.LEFT
import app.ui.swipe.SwipeDirection.NONE
import app.ui.swipe.SwipeDirection.RIGHT
import app.ui.swipe.SwipeDirection.UP
import kotlin.math.abs
import kotlin.math.max

class SwipeToDeleteListener(
    private val deleteText: View,
    private val deleteSwipe: View,
    private val translatingContent: List<View>,
    private val fullWidth: Float,
    private val snapThreshold: Float,
    private val onSetEnableScroll: (Boolean) -> Unit,
    private val onDeletingChange: () -> Boolean,
    private val onDeletingCancel: () -> Unit,
    private val onDelete: () -> Unit,
    private val onSingleTap: () -> Unit,
) : GestureDetector.SimpleOnGestureListener() {

    companion object SwipeCompanion

    private var settleAnimator: Animator? = null
    private var offset = 0f
    private var direction = NONE
    /**
     * Read once from NONE, so every onScroll returns this value whatever direction is locked.
     */
    private val consumeScroll = NONE.consumesScroll()

    fun reset() {
        offset = 0f
    }

    fun setDirection(dir: SwipeDirection) {
        direction = dir
        // Page scrolling, disabled when a RIGHT swipe begins, is given back for any other
        // direction.
        if (direction != RIGHT) {
            onSetEnableScroll.invoke(true)
        }
    }

    fun isScrollConsumed(): Boolean = consumeScroll

    private val progress: Float get() = offset / fullWidth

    fun isDeleteReached(): Boolean = progress >= 0.7f

    /**
     * With fullWidth 400 and snapThreshold 120: offset 300 gives progress 0.75, snaps to 400 and
     * then calls onDelete; 200 snaps to 120; 100 returns to 0.
     */
    fun settle() {
        if (offset > snapThreshold) {
            if (progress >= 0.7f) {
                offset = fullWidth
                translateContent(true, onDelete)
            } else {
                offset = snapThreshold
                // When this returns true nothing is animated, so the views keep their dragged
                // positions although offset now equals snapThreshold.
                if (!onDeletingChange()) {
                    translateContent(true)
                }
            }
        } else {
            onDeletingCancel.invoke()
            offset = 0f
            translateContent(true)
        }
    }

    private fun translateContent(
        animate: Boolean = false,
        onEnd: (() -> Unit)? = null
    ) {
        val leftTranslate = -offset
        val rightTranslate = fullWidth - offset
        // The label sits snapThreshold minus offset to the right and reaches 0 at the threshold.
        // It then holds at 0 until progress 0.7 and after that follows the content left. With
        // 400/120: offset 60 gives 60, 200 gives 0, 300 gives -180.
        val textTranslate = if (progress >= 0.7f) snapThreshold - offset else max(snapThreshold - offset, 0f)

        if (animate) {
            settleAnimator?.cancel()
            val set = AnimatorSet()
            translatingContent.forEach { view ->
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, leftTranslate))
            }
            set.play(ObjectAnimator.ofFloat(deleteSwipe, View.TRANSLATION_X, rightTranslate))
            set.play(ObjectAnimator.ofFloat(deleteText, View.TRANSLATION_X, textTranslate))
            // Only the delete path passes onEnd, so only that set gets a one-shot end listener.
            onEnd?.let { set.addListener(OneShotEndListener(it, set)) }
            set.start()
            settleAnimator = set
        } else {
            translatingContent.forEach { view ->
                view.translationX = leftTranslate
            }
            deleteSwipe.translationX = rightTranslate
            deleteText.translationX = textTranslate
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (direction == NONE) {
            direction = when {
                abs(distanceX) > abs(distanceY) -> {
                    // GestureDetector reports distanceX as previous minus current position, so a
                    // positive value means the finger moved left.
                    if (distanceX > 0) {
                        onSetEnableScroll.invoke(false)
                        RIGHT
                    } else {
                        LEFT
                    }
                }
                distanceY > 0 -> DOWN
                else -> UP
            }
        }

        if (direction == RIGHT) {
            // Drag updates apply without animation, and offset is not clamped.
            offset += distanceX
            translateContent()
        }

        return consumeScroll
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (!isDeleteReached()) onSingleTap()
        return super.onSingleTapUp(e)
    }
}
