/*
 * Runs a swipe-to-delete row from gesture callbacks. The first onScroll of a gesture fixes the
 * direction. Only for RIGHT, each scroll then adds distanceX to progress and moves the content,
 * the delete background and the delete label together. release snaps the row to deleted, to the
 * revealed delete position or to closed, animating the views and calling the matching callback.
 * progress and dir carry over between gestures until clearDeleting or forceSetDir changes them.
 */
package com.elsanor.clockios.lib.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max

class SwipeGestureListener(
    private val deleteText: View,
    private val deleteSwipe: View,
    private val translatingContent: List<View>,
    private val itemWidth: Float,
    private val deleteShift: Float,
    private val onSetEnableScroll: (Boolean) -> Unit,
    private val onDeletingChange: () -> Boolean,
    private val onDeletingCancel: () -> Boolean,
    private val onDelete : () -> Unit,
    private val onSingleTap :() -> Unit
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Swipe distance in the same units as itemWidth: 0 is closed, deleteShift is revealed and
     * itemWidth is fully dismissed.
     */
    private var progress = 0f
    private var dir: SwipeDirection = SwipeDirection.NONE
    // Evaluated once at construction, while dir is still NONE
    val consumeTouch = dir.isHorizontal()
    private var animator: Animator? = null

    companion object {
        /**
         * Fraction of itemWidth at or past which the row counts as dismissed.
         */
        private const val DISMISS_THRESHOLD = 0.7f
    }

    /**
     * With itemWidth 400 and progress 300 this is 0.75, which is past the threshold.
     */
    private val progressPercent
        get() = progress / itemWidth

    /**
     * Places every view from progress. The content moves left by progress, and the delete
     * background slides in from itemWidth.
     */
    private fun updateProgress(animate: Boolean = false, onFinished : (() -> Unit)? = null) {
        val contentProgress = -progress
        val deleteSwipeProgress = itemWidth - progress
        // Below the threshold the label stops at 0 once the swipe passes deleteShift. At or past
        // the threshold it keeps moving. Example with deleteShift 100 and itemWidth 400: progress
        // 250 gives 0, while progress 300 gives -200.
        val deleteTextProgress =
            if (progressPercent >= DISMISS_THRESHOLD) {
                deleteShift - progress
            } else {
                max(deleteShift - progress, 0f)
            }

        if (animate) {
            // Cancelling the running set keeps two animations from driving the same properties at
            // once.
            animator?.cancel()
            animator = AnimatorSet().apply {
                translatingContent.forEach {
                    play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, contentProgress))
                }

                play(ObjectAnimator.ofFloat(deleteSwipe, View.TRANSLATION_X, deleteSwipeProgress))
                play(ObjectAnimator.ofFloat(deleteText, View.TRANSLATION_X, deleteTextProgress))

                if(onFinished != null) {
                    addListener(object : Animator.AnimatorListener {
                        // Set on cancel, so an animation that was replaced does not fire
                        // onFinished, such as onDelete.
                        private var cancelled = false

                        override fun onAnimationEnd(animation: Animator) {
                            if (!cancelled) onFinished.invoke()
                            this@apply.removeListener(this)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            cancelled = true
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    })
                }
                start()
            }

        } else {
            translatingContent.forEach { it.translationX = contentProgress }
            deleteSwipe.translationX = deleteSwipeProgress
            deleteText.translationX = deleteTextProgress
        }
    }

    fun clearDeleting() {
        progress = 0f
    }

    /**
     * Any direction other than RIGHT turns back on the outer scrolling that onScroll turned off.
     */
    fun forceSetDir(dir: SwipeDirection) {
        this.dir = dir
        if(dir != SwipeDirection.RIGHT) {
            onSetEnableScroll.invoke(true)
        }
    }

    fun isDismissing() = progressPercent >= DISMISS_THRESHOLD

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Only the first scroll picks a direction: the larger axis wins, and a tie goes to
        // vertical. Scrolling is turned off only when RIGHT is chosen.
        val newDir = if (dir == SwipeDirection.NONE) {
            if(abs(distanceX) > abs(distanceY)) {
                if(distanceX > 0) {
                    onSetEnableScroll.invoke(false)
                    SwipeDirection.RIGHT
                } else {
                    SwipeDirection.LEFT
                }
            } else {
                if(distanceY > 0) {
                    SwipeDirection.DOWN
                } else {
                    SwipeDirection.UP
                }
            }
        } else null
        newDir?.let {
            dir = it
        }
        if(dir == SwipeDirection.RIGHT) {
            // Summing each event's distanceX gives the total travel, and the views follow at once
            // without animation.
            progress += distanceX
            updateProgress()
        }
        return consumeTouch
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Taps are ignored while the row is at or past the dismiss threshold.
        if (isDismissing().not()) {
            onSingleTap()
        }
        return super.onSingleTapUp(e)
    }

    fun release() {
        // Example with itemWidth 400 and deleteShift 100: progress 300 deletes and calls onDelete
        // after the animation, 150 settles at 100, and 80 closes to 0.
        if (progress > deleteShift) {
            if (progressPercent >= DISMISS_THRESHOLD) {
                progress = itemWidth
                updateProgress(true, onDelete)
            } else {
                progress = deleteShift
                // When onDeletingChange returns true, the views are not animated to deleteShift.
                if (onDeletingChange.invoke().not()) {
                    updateProgress(true)
                }
            }
        } else {
            // The result of onDeletingCancel is ignored, and the row always animates closed.
            onDeletingCancel.invoke()
            progress = 0f
            updateProgress(true)
        }
    }
}
