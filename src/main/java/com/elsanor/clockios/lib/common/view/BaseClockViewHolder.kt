/*
 * Abstract RecyclerView row holder for clock lists that slides its content views, divider,
 * optional right view and buttons between three layouts: normal, edit, and one with the delete
 * action revealed. In normal mode, touches on the root go through a GestureDetectorCompat to a
 * SwipeGestureListener, whose callbacks report delete-position changes through
 * onDeletePositionUpdate. The deleting position and edit flag later given to bind,
 * animateDeletePosition or animateEditMode then set every translation. isDeleting and editMode are
 * read by both the touch handlers and the layout methods, and animator keeps the running
 * AnimatorSet so the next animation or detach cancels it.
 */
package com.elsanor.clockios.lib.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.getViewHolderContext as getContext
import com.elsanor.clockios.lib.R

@SuppressLint("ClickableViewAccessibility")
abstract class BaseClockViewHolder(
    root: View,
    private val deleteText: TextView,
    private val deleteSwipe: View,
    private val contentViews: List<View>,
    private val rightView: View?,
    private val divider: View,
    private val deleteButton: View?,
    private val arrangeButton: View?,
    private val onDeletePositionUpdate: (deletePosition: Int, editMode: Boolean) -> Unit,
    onSetEnableScroll: (Boolean) -> Unit,
    enableRearrange: Boolean = false
) : RecyclerView.ViewHolder(root) {
    /**
     * Full display width in pixels, used as deleteSwipe's X when this row is not deleting.
     */
    private val itemWidth =
        getContext().resources.displayMetrics.widthPixels.toFloat()
    private val itemMargin =
        getContext().resources.getDimensionPixelSize(R.dimen.dp16).toFloat()
    private val iconSize =
        getContext().resources.getDimensionPixelSize(R.dimen.remove_button_size).toFloat()
    /**
     * Width of the delete label, measured once with both MeasureSpecs 0 (UNSPECIFIED) so it is
     * known before layout; it is how far the row slides left while deleting.
     */
    private val deleteShift = run {
        deleteText.measure(0, 0)
        deleteText.measuredWidth.toFloat()
    }
    private val gestureDetector: GestureDetectorCompat
    private val swipeGestureListener: SwipeGestureListener

    private var animator: Animator? = null

    private var editMode = false

    /**
     * True while this row's delete action is shown; set by bind and animateDeletePosition, cleared
     * by forceResetDeletePosition and the swipe cancel callback.
     */
    internal var isDeleting = false

    init {
        // Views the swipe listener moves together: every content view, then rightView when
        // present, then the divider.
        val allManipulatingView =
            (contentViews + if (rightView == null) listOf(divider) else listOf(
                rightView,
                divider
            ))
        swipeGestureListener = SwipeGestureListener(
            deleteText,
            deleteSwipe,
            allManipulatingView,
            itemWidth,
            deleteShift,
            onSetEnableScroll = ScrollEnableListener(onSetEnableScroll, this),
            onDeletingChange = {
                if (!isDeleting) {
                    // Only reports the position and returns true; isDeleting stays false until
                    // animateDeletePosition or bind is called with this position.
                    onDeletePositionUpdate(adapterPosition, true)
                    true
                } else {
                    false
                }
            },
            onDeletingCancel = {
                if (isDeleting) {
                    // The flag is cleared before NO_POSITION is reported, so a second cancel
                    // returns false without reporting again.
                    isDeleting = false
                    onDeletePositionUpdate(RecyclerView.NO_POSITION, false)
                    true
                } else {
                    false
                }
            },
            onDelete = {
                onDeleteClick()
            },
            onSingleTap = {
                if (!isDeleting && !editMode) {
                    // Taps are not item clicks while the delete action shows, and in edit mode the
                    // root click listener handles them instead.
                    onItemClick()
                }
            }
        )
        gestureDetector = GestureDetectorCompat(getContext(), swipeGestureListener)
        // Snaps deleteSwipe and deleteText to their closed positions at construction.
        forceResetDeletePosition()
        deleteButton?.setOnClickListener {
            if (!isDeleting) {
                onDeletePositionUpdate(adapterPosition, true)
            }
        }
        deleteSwipe.setOnClickListener {
            if (isDeleting) {
                onDeleteClick()
            }
        }
        // The touch listener below returns false in edit mode, so clicks reach this listener;
        // tapping a row whose delete action shows closes it by reporting NO_POSITION.
        root.setOnClickListener {
            if (editMode) {
                // In normal mode, content view will handle this click
                if (isDeleting) {
                    onDeletePositionUpdate(RecyclerView.NO_POSITION, true)
                } else {
                    onItemClick()
                }
            }
        }
        if (enableRearrange && arrangeButton != null) {
            // Starts rearranging on finger down rather than on click, and returning true keeps the
            // rest of that gesture on the handle; while deleting, the event passes on.
            arrangeButton.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN && !isDeleting) {
                    onStartRearrange()
                    true
                } else {
                    false
                }
            }
        }
        // In normal mode every event feeds the gesture detector first; the direction is reset on
        // DOWN and on UP or CANCEL, where release is also called, and consumeTouch decides whether
        // the event is consumed.
        root.setOnTouchListener { _, motionEvent ->
            if (!editMode) {
                gestureDetector.onTouchEvent(motionEvent)
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        swipeGestureListener.forceSetDir(SwipeDirection.NONE)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        swipeGestureListener.forceSetDir(SwipeDirection.NONE)
                        swipeGestureListener.release()
                    }
                }
                swipeGestureListener.consumeTouch
            } else {
                false
            }
        }
    }

    /**
     * Function object used as the swipe listener's scroll callback: it forwards the flag and, when
     * scrolling is disabled while this row is not deleting, reports NO_POSITION so any revealed
     * delete position is cleared.
     */
    private class ScrollEnableListener(
        private val onSetEnableScroll: (Boolean) -> Unit,
        private val holder: BaseClockViewHolder
    ) : (Boolean) -> Unit {
        fun onScrollEnabled(enable: Boolean) {
            onSetEnableScroll(enable)
            if (!enable && !holder.isDeleting) {
                holder.onDeletePositionUpdate(RecyclerView.NO_POSITION, true)
            }
        }

        override fun invoke(enable: Boolean) {
            onScrollEnabled(enable)
        }
    }

    /**
     * Sets state without animation; clearing isDeleting first makes the parameterless
     * getDeleteSwipeX and getDeleteText return the closed positions.
     */
    private fun forceResetDeletePosition() {
        isDeleting = false
        deleteSwipe.translationX = getDeleteSwipeX()
        deleteText.translationX = getDeleteText()
    }

    /**
     * 0 in edit mode, else 2 * itemMargin + iconSize, e.g. 2 * 40 + 60 = 140 px; deleteButton uses
     * the negative of this value.
     */
    private fun getArrangeButtonX(editMode: Boolean) =
        if (editMode) 0.0f else (itemMargin * 2.0f + iconSize)

    /**
     * In edit mode content starts one margin right of the divider, e.g. 60 + 40 = 100 px.
     */
    private fun getContentX(editMode: Boolean, dividerX: Float = getDividerX(editMode)) =
        if (editMode) itemMargin + dividerX else 0.0f

    /**
     * For the row at deletingPosition, deleteSwipe sits deleteShift in from itemWidth, e.g. 1080 -
     * 200 = 880.
     */
    private fun getDeleteSwipeX(deletingPosition: Int) =
        if (deletingPosition == adapterPosition) itemWidth - deleteShift else itemWidth

    private fun getDeleteText(deletingPosition: Int) = if (deletingPosition == adapterPosition) {
        0.0f
    } else {
        deleteShift
    }

    private fun getDividerX(editMode: Boolean) = if (editMode) iconSize else 0.0f

    /**
     * Returns early when this row's deleting state already matches, so repeated notifications
     * don't restart the animation. shift is deleteShift for the deleting row and 0 otherwise: with
     * deleteShift 200, content animates to contentX - 200 while deleteText goes to 0. The buttons
     * take the shift only in edit mode.
     */
    fun animateDeletePosition(deletePosition: Int, editMode: Boolean) {
        if (isDeleting == (deletePosition == adapterPosition)) {
            return
        }
        isDeleting = deletePosition == adapterPosition
        animator?.cancel()
        if (!isDeleting) {
            swipeGestureListener.clearDeleting()
        }
        val deleteSwipeX = getDeleteSwipeX(deletePosition)
        val deleteText = getDeleteText(deletePosition)
        val dividerX = getDividerX(editMode)
        val contentX = getContentX(editMode, dividerX)
        val arrangeButtonX = getArrangeButtonX(editMode)
        val shift = deleteShift - deleteText

        val animatorSet = AnimatorSet()
        rightView?.let {
            animatorSet.play(
                ObjectAnimator.ofFloat(
                    it,
                    View.ALPHA,
                    getRightViewAlpha(editMode)
                )
            )
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, contentX - shift))
        }
        animatorSet.play(ObjectAnimator.ofFloat(divider, View.TRANSLATION_X, dividerX - shift))
        for (contentView in contentViews) {
            animatorSet.play(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, contentX - shift))
        }
        deleteButton?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, -arrangeButtonX - if(editMode) shift else 0f))
        }
        arrangeButton?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, arrangeButtonX - if(!editMode) 0f else shift))
        }
        animatorSet.play(ObjectAnimator.ofFloat(deleteSwipe, View.TRANSLATION_X, deleteSwipeX))
        animatorSet.play(ObjectAnimator.ofFloat(this.deleteText, View.TRANSLATION_X, deleteText))
        animatorSet.start()
        animator = animatorSet
    }

    /**
     * Snaps any revealed delete action closed without animation, then animates into the chosen
     * layout with no delete shift; deleteSwipe and deleteText are not animated here.
     */
    fun animateEditMode(editMode: Boolean) {
        this.editMode = editMode
        animator?.cancel()
        forceResetDeletePosition()
        swipeGestureListener.clearDeleting()
        val dividerX = getDividerX(editMode)
        val contentX = getContentX(editMode, dividerX)
        val arrangeButtonX = getArrangeButtonX(editMode)
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(divider, View.TRANSLATION_X, dividerX))
        rightView?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, contentX))
            animatorSet.play(
                ObjectAnimator.ofFloat(
                    it,
                    View.ALPHA,
                    getRightViewAlpha(editMode)
                )
            )
        }
        for (contentView in contentViews) {
            animatorSet.play(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, contentX))
        }
        deleteButton?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, -arrangeButtonX))
        }
        arrangeButton?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, arrangeButtonX))
        }
        animatorSet.start()
        animator = animatorSet
    }

    open fun attach(editMode: Boolean, deletingPosition: Int) = bind(editMode, deletingPosition)

    /**
     * Applies the same positions as animateDeletePosition at once, without animation, comparing
     * deletingPosition with adapterPosition. The swipe listener's deleting state is cleared unless
     * this row stays deleting in the same mode.
     */
    fun bind(editMode: Boolean, deletingPosition: Int) {
        isDeleting = deletingPosition == adapterPosition
        if (!isDeleting || this.editMode != editMode) {
            swipeGestureListener.clearDeleting()
        }
        this.editMode = editMode
        Log.d(
            "BaseClockViewHolder",
            "bind: $editMode $deletingPosition $adapterPosition"
        )
        val dividerX = getDividerX(editMode)
        val contentX = getContentX(editMode, dividerX)
        val arrangeButtonX = getArrangeButtonX(editMode)
        val deleteSwipeX = getDeleteSwipeX(deletingPosition)
        val deleteText = getDeleteText(deletingPosition)
        val shift = deleteShift - deleteText
        divider.translationX = dividerX - shift
        for (contentView in contentViews) {
            contentView.translationX = contentX - shift
        }
        deleteButton?.translationX = -arrangeButtonX - if (editMode) shift else 0f
        arrangeButton?.translationX = arrangeButtonX - if (!editMode) 0f else shift
        deleteSwipe.translationX = deleteSwipeX
        this.deleteText.translationX = deleteText
        rightView?.alpha = getRightViewAlpha(editMode)
        rightView?.translationX = contentX - shift
    }

    /**
     * Cancel leaves the views wherever the animation stopped.
     */
    open fun detach() {
        animator?.cancel()
        animator = null
    }

    /**
     * Called on finger down on the arrange handle; does nothing unless overridden.
     */
    open fun onStartRearrange() {}

    /**
     * These variants read isDeleting instead of comparing a position.
     */
    private fun getDeleteText() = if (isDeleting) 0.0f else deleteShift

    private fun getDeleteSwipeX() = if (isDeleting) itemWidth - deleteShift else itemWidth

    private fun getRightViewAlpha(editMode: Boolean) = if (editMode) 0f else 1f

    /**
     * onDeleteClick runs from the swipe listener's onDelete and from a click on deleteSwipe while
     * deleting; onItemClick from single taps in normal mode and root clicks in edit mode.
     */
    abstract fun onDeleteClick()
    abstract fun onItemClick()
}

private const val TAG = "BaseClockViewHolder"
