/*
 * Gives a list row a swipe-to-reveal delete panel and an edit mode in which side actions slide in.
 * Touches reach a gesture detector that drives SwipeToDeleteListener only while edit mode is off.
 * The listener's callbacks report open or close requests outward through onDeletePositionUpdate,
 * with -1 meaning no open row. The owner then calls animateOpen or setSwipeEnabled to animate
 * every view, or bind to place them at once. isOpen, swipeEnabled and currentAnimator are shared
 * by these paths, and each new animation cancels the one before it.
 */
package app.ui.swipe

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.viewHolderContext
import com.elsanor.clockios.lib.R

abstract class SwipeDeleteViewHolder(
    root: View,
    private val deleteText: TextView,
    private val deleteSwipe: View,
    private val contentViews: List<View>,
    private val extraView: View?,
    private val divider: View,
    private val leftAction: View?,
    private val rightAction: View?,
    private val onDeletePositionUpdate: (Int, Boolean) -> Unit,
    onSetEnableScroll: (Boolean) -> Unit,
    rightTouchEnabled: Boolean = false,
) : RecyclerView.ViewHolder(root) {
    private val screenWidth = viewHolderContext.resources.displayMetrics.widthPixels.toFloat()
    private val gap = viewHolderContext.resources.getDimensionPixelSize(R.dimen.swipe_gap).toFloat()
    private val margin = viewHolderContext.resources.getDimensionPixelSize(R.dimen.swipe_margin).toFloat()
    /**
     * Measured once from the delete label's natural width. It is both the distance the content
     * slides left when the row opens and the visible width of the delete panel.
     */
    private val deleteWidth: Float

    /**
     * True while this row shows its delete panel. animateOpen and bind set it, while
     * resetPositions and the close request clear it.
     */
    private var isOpen = false

    /**
     * Edit mode flag. While it is true, the raw touch listener ignores events, so taps reach the
     * root click listener instead.
     */
    private var swipeEnabled = false

    private val swipeController: SwipeToDeleteListener
    private val gestureDetector: GestureDetectorCompat
    private var currentAnimator: Animator? = null

    init {
        // UNSPECIFIED lets the text report its full width without any parent limit, so deleteWidth
        // is known before layout.
        deleteText.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        deleteWidth = deleteText.measuredWidth.toFloat()

        // listOfNotNull drops a null extraView. The divider and the extra view go to the listener
        // in the same list as the content views.
        val allViews = contentViews + listOfNotNull(extraView, divider)
        swipeController = SwipeToDeleteListener(
            deleteText = deleteText,
            deleteSwipe = deleteSwipe,
            dismissViews = allViews,
            screenWidth = screenWidth,
            deleteWidth = deleteWidth,
            onSwipeEnabledChanged = { enabled ->
                onSetEnableScroll(enabled)
                if (!enabled && !isOpen) onDeletePositionUpdate(-1, true)
            },
            onSwipeOpenRequest = {
                if (!isOpen) {
                    // This only asks the owner to select this row. isOpen stays false until
                    // animateOpen runs for this position.
                    onDeletePositionUpdate(adapterPosition, true)
                    true
                } else {
                    false
                }
            },
            onSwipeCloseRequest = {
                if (isOpen) {
                    // Cleared before reporting -1 with false, so the owner records that nothing is
                    // selected without animating the rows again.
                    isOpen = false
                    onDeletePositionUpdate(-1, false)
                    true
                } else {
                    false
                }
            },
            onCloseRequest = { onCloseSwipe() },
            onOpenRequest = { if (!isOpen && !swipeEnabled) onOpenSwipe() },
        )
        gestureDetector =
            GestureDetectorCompat(viewHolderContext, swipeController)

        // Starts closed: deleteSwipe is parked at screenWidth and deleteText is shifted right by
        // deleteWidth.
        resetPositions()

        // Tapping the left action requests delete mode for this row, unless the row is already
        // open.
        leftAction?.setOnClickListener {
            if (!isOpen) onDeletePositionUpdate(adapterPosition, true)
        }

        deleteSwipe.setOnClickListener {
            if (isOpen) onCloseSwipe()
        }

        // Row taps matter only in edit mode. On an open row a tap reports -1 to close it; on a
        // closed row it calls onOpenSwipe.
        root.setOnClickListener {
            if (swipeEnabled) {
                if (isOpen) {
                    onDeletePositionUpdate(-1, true)
                } else {
                    onOpenSwipe()
                }
            }
        }

        if (rightTouchEnabled) {
            // Consumes only a down press on the right action while the row is closed. Other events
            // return false and fall through to normal handling.
            rightAction?.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN && !isOpen) {
                    onTouchDown()
                    true
                } else {
                    false
                }
            }
        }

        // Swipe gestures are handled only while not in swipe-enabled (edit) mode.
        root.setOnTouchListener { _, event ->
            if (swipeEnabled) {
                false
            } else {
                // Every event goes to the detector first. Down, up and cancel then clear the drag
                // direction, and up or cancel also let the controller settle the row. The
                // isScrollConsumed result decides whether the row consumes the event.
                gestureDetector.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> swipeController.setDirection(SwipeDirection.NONE)
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        swipeController.setDirection(SwipeDirection.NONE)
                        swipeController.settle()
                    }
                }
                swipeController.isScrollConsumed()
            }
        }
    }

    abstract fun onCloseSwipe()
    abstract fun onOpenSwipe()

    open fun onTouchDown() = Unit

    /**
     * isOpen is cleared before the closed values are read. With a screen width of 1080 and a
     * deleteWidth of 200, deleteSwipe goes to 1080 and deleteText to 200.
     */
    private fun resetPositions() {
        isOpen = false
        deleteSwipe.translationX = computeClosedDeleteX()
        deleteText.translationX = computeClosedContentX()
    }

    // Computation helpers
    private fun computeDeleteOffset(enabled: Boolean): Float =
        if (enabled) 0f else (gap * 2f) + margin

    /**
     * In edit mode the content sits one gap past the divider offset. With a margin of 24 and a gap
     * of 16, that is 40; outside edit mode it is 0.
     */
    private fun computeContentTranslation(enabled: Boolean, offset: Float): Float =
        if (enabled) offset + gap else 0f

    private fun computeClosedDeleteX(): Float = if (isOpen) screenWidth - deleteWidth else screenWidth

    /**
     * Only the row at targetPosition shows the panel, at screenWidth - deleteWidth (for example
     * 1080-200 = 880). Every other row parks it at 1080.
     */
    private fun computeDeleteX(targetPosition: Int): Float =
        if (targetPosition == adapterPosition) screenWidth - deleteWidth else screenWidth

    private fun computeClosedContentX(): Float = if (isOpen) 0f else deleteWidth

    private fun computeContentX(targetPosition: Int): Float =
        if (targetPosition == adapterPosition) 0f else deleteWidth

    private fun computeDividerX(enabled: Boolean): Float =
        if (enabled) margin else 0f

    private fun computeExtraAlpha(enabled: Boolean): Float =
        if (enabled) 0f else 1f


    fun animateOpen(targetPosition: Int, enabled: Boolean) {
        val shouldOpen = targetPosition == adapterPosition
        // Returns early when the row is already in the requested state, so repeated selections do
        // not restart the animation.
        if (isOpen == shouldOpen) return
        isOpen = targetPosition == adapterPosition

        currentAnimator?.cancel()
        // A closing row also drops the controller's drag state, so the next swipe starts from
        // zero.
        if (!isOpen) swipeController.reset()

        val deleteX = computeDeleteX(targetPosition)
        val contentX = computeContentX(targetPosition)

        val dividerX = computeDividerX(enabled)
        val contentOff = computeContentTranslation(enabled, dividerX)
        val deleteOffset = computeDeleteOffset(enabled)
        // baseOffset is deleteWidth when this row opens and 0 when it closes, and it is subtracted
        // from each target. For example, with a deleteWidth of 200 and edit mode off, opening
        // moves the content views, divider and extra view to -200, and closing returns them to 0.
        val baseOffset = deleteWidth - contentX

        val animatorSet = AnimatorSet()
        extraView?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.ALPHA, computeExtraAlpha(enabled)))
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, contentOff - baseOffset))
        }
        animatorSet.play(ObjectAnimator.ofFloat(divider, View.TRANSLATION_X, dividerX - baseOffset))
        contentViews.forEach { contentView ->
            animatorSet.play(
                ObjectAnimator.ofFloat(
                    contentView,
                    View.TRANSLATION_X,
                    contentOff - baseOffset
                )
            )
        }
        // Outside edit mode, the side actions sit off to each side by deleteOffset. With a gap of
        // 16 and a margin of 24, the left action sits at -56 and the right action at +56. In edit
        // mode deleteOffset is 0 and they only follow baseOffset.
        animatorSet.play(
            ObjectAnimator.ofFloat(
                leftAction,
                View.TRANSLATION_X,
                -deleteOffset - if (enabled) baseOffset else 0f
            )
        )
        animatorSet.play(
            ObjectAnimator.ofFloat(
                rightAction,
                View.TRANSLATION_X,
                deleteOffset - if (enabled) baseOffset else 0f
            )
        )
        animatorSet.play(ObjectAnimator.ofFloat(deleteSwipe, View.TRANSLATION_X, deleteX))
        animatorSet.play(ObjectAnimator.ofFloat(deleteText, View.TRANSLATION_X, contentX))
        animatorSet.start()
        currentAnimator = animatorSet
    }

    /**
     * Switching modes first closes the row instantly and resets the controller. It then animates
     * to the mode's layout, so no baseOffset applies.
     */
    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
        currentAnimator?.cancel()
        resetPositions()
        swipeController.reset()

        val dividerX = computeDividerX(enabled)
        val contentOff = computeContentTranslation(enabled, dividerX)
        val deleteOffset = computeDeleteOffset(enabled)

        val animatorSet = AnimatorSet()
        // In edit mode the divider slides to margin and the content to margin + gap (for example
        // 24 and 40), and the extra view fades out. Leaving edit mode returns them to 0 and fades
        // the extra view back in.
        animatorSet.play(ObjectAnimator.ofFloat(divider, View.TRANSLATION_X, dividerX))
        extraView?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, contentOff))
            animatorSet.play(ObjectAnimator.ofFloat(it, View.ALPHA, computeExtraAlpha(enabled)))
        }
        contentViews.forEach { contentView ->
            animatorSet.play(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, contentOff))
        }
        animatorSet.play(
            ObjectAnimator.ofFloat(
                leftAction,
                View.TRANSLATION_X,
                -deleteOffset
            )
        )
        rightAction?.let {
            animatorSet.play(ObjectAnimator.ofFloat(it, View.TRANSLATION_X, deleteOffset))
        }
        animatorSet.start()
        currentAnimator = animatorSet
    }

    /**
     * Open so that subclasses can add work on attach. By default it just binds to the current
     * state.
     */
    open fun onAttached(enabled: Boolean, selectionPosition: Int) {
        bind(enabled, selectionPosition)
    }

    /**
     * Places every view at once, using the same formulas as animateOpen, so a row that is attached
     * or rebound matches the current mode and selection without animating.
     */
    fun bind(enabled: Boolean, selectionPosition: Int) {
        isOpen = selectionPosition == adapterPosition
        // The controller keeps its state only when this row stays open and the mode is unchanged.
        if (!isOpen || swipeEnabled != enabled) {
            swipeController.reset()
        }
        swipeEnabled = enabled

        Log.d("BaseClockViewHolder", "bind: $enabled $selectionPosition $adapterPosition")

        val dividerX = computeDividerX(enabled)
        val contentOff = computeContentTranslation(enabled, dividerX)
        val deleteOffset = computeDeleteOffset(enabled)
        val deleteX = computeDeleteX(selectionPosition)
        val contentX = computeContentX(selectionPosition)
        val baseOffset = deleteWidth - contentX

        divider.translationX = dividerX - baseOffset
        contentViews.forEach { contentView ->
            contentView.translationX = contentOff - baseOffset
        }
        leftAction?.translationX = -deleteOffset - if (enabled) baseOffset else 0f
        rightAction?.translationX = deleteOffset - if (enabled) baseOffset else 0f
        deleteSwipe.translationX = deleteX
        deleteText.translationX = contentX
        extraView?.alpha = computeExtraAlpha(enabled)
        extraView?.translationX = contentOff - baseOffset
    }

    /**
     * Runs when the row leaves the window, so that no animation keeps moving a detached row.
     */
    open fun cancelAnimation() {
        currentAnimator?.cancel()
        currentAnimator = null
    }
}
