/*
 * Draws a row of page dots that slides so the active page stays centred, with each dot shrinking
 * by its distance from that page, and lets a press-and-hold step through pages. Both scroll
 * updates and setActiveMarker write activePageProgress, whose setter triggers a redraw;
 * setActiveMarker eases toward the new page through a Property-backed ObjectAnimator. Touch
 * handling posts a self-repeating runnable on the main looper that asks mListener to move one page
 * toward the pressed side, until the finger lifts or the gesture is cancelled.
 */
package com.android.launcher3.pageindicators

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Property
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.android.launcher3.Utilities
import com.android.launcher3.util.TouchController
import com.alretra.dortanix.R
import kotlin.math.abs
import kotlin.math.roundToInt

class IosPageIndicatorDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PageIndicator(context, attrs, defStyleAttr), TouchController {
    private var dotRadius =
        resources.getDimension(R.dimen.workspace_page_indicator_dot_size) / 2f
    private var circleGap = resources.getDimension(R.dimen.page_indicator_dot_gap)
    private var activeColor = ContextCompat.getColor(getContext(), R.color.pageindicator_active)
    private var inActiveColor = ContextCompat.getColor(getContext(), R.color.pageindicator_imactive)
    private val isRtl = Utilities.isRtl(resources)
    private val circlePaint = Paint().apply {
        style = Paint.Style.FILL
    }

    private var animation: ObjectAnimator? = null
    /**
     * Fractional page position read by onDraw; redrawing on every set lets both scrolling and the
     * animator update the dots without other calls.
     */
    internal var activePageProgress = 0f
        set(value) {
            field = value
            invalidate()
        }
    private val ACTIVE_PAGE_PROPERTY: Property<IosPageIndicatorDots, Float> =
        object : Property<IosPageIndicatorDots, Float>(
            Float::class.javaPrimitiveType, "active_page_property"
        ) {
            override fun get(`object`: IosPageIndicatorDots?): Float {
                return `object`?.activePageProgress ?: 0F
            }

            override fun set(`object`: IosPageIndicatorDots?, value: Float?) {
                `object`?.activePageProgress = value ?: 0F
            }
        }
    var handleTouch = false

    private fun animateTo(position: Float) {
        // Cancelling first stops an older animation from still writing progress after a new target
        // is chosen.
        animation?.cancel()
        animation = ObjectAnimator.ofFloat(
            this, ACTIVE_PAGE_PROPERTY, activePageProgress, position
        ).also { it.start() }
    }

    /**
     * True only between a DOWN or MOVE handled below and the next UP or CANCEL, so the gesture is
     * claimed for its whole duration.
     */
    override fun onControllerInterceptTouchEvent(ev: MotionEvent?) = handleTouch

    override fun onControllerTouchEvent(ev: MotionEvent?) =
        onTouchEvent(ev)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val restorePoint = canvas.save()
        // Distance between dot centres; for example, a radius of 4 and a gap of 10 give 18.
        val delta = circleGap + dotRadius * 2f
        val xCenter = width / 2f
        val yCenter = height / 2f
        // Shift the canvas so the active dot sits at the center
        canvas.translate((if (isRtl) activePageProgress else -activePageProgress) * delta, 0F)
        // Dots shrink the further they are from the active page
        for (i in 0 until mNumPages) {
            // With progress 1.5, dot 0 gets 1 - 1.5 * 0.214, about 0.68 of the full radius, while
            // dots 1 and 2 both get about 0.89.
            val scale = 1 - abs(i - activePageProgress) * 0.214f
            circlePaint.color =
                if (i == activePageProgress.roundToInt()) activeColor else inActiveColor
            canvas.drawCircle(
                if (isRtl)
                    xCenter - (i * delta)
                else
                    i * delta + xCenter,
                yCenter,
                dotRadius * scale,
                circlePaint
            )
        }
        canvas.restoreToCount(
            restorePoint
        )
    }

    private var isToLeft = false
    private var waitForCallback = false
    private val overScrollHandler = Handler(Looper.getMainLooper())
    private var snapDelay = 300L
    private val activePage = Runnable {
        runActive()
    }

    private fun runActive() {
        // The target is clamped to valid pages, so holding on the left at page 0 keeps requesting
        // page 0.
        val target = if (isToLeft) {
            (activePageProgress.roundToInt() - 1).coerceIn(0, mNumPages - 1)
        } else {
            (activePageProgress.roundToInt() + 1).coerceIn(0, mNumPages - 1)
        }

        mListener?.onActiveTo(
            target
        )
        // Rescheduling itself makes the step repeat every snapDelay for as long as the chain is
        // not removed.
        overScrollHandler.postDelayed(
            activePage,
            snapDelay
        )
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return false
        }
        when {
            ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_MOVE -> {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    // A new press drops any pending step so the next chain starts fresh.
                    overScrollHandler.removeCallbacksAndMessages(null)
                    waitForCallback = false
                }
                val mid = width / 2f
                // True means toward a lower page index: the left half in left-to-right layouts and
                // the right half in right-to-left layouts.
                isToLeft = ev.x < mid && !isRtl || (ev.x >= mid && isRtl)
                // Dragging the finger outside the view's width shortens the repeat interval from
                // 300 to 100 ms.
                snapDelay = if (ev.x < 0 || ev.x > width) {
                    100L
                } else 300L
                // Many MOVE events arrive per gesture; this flag keeps a single runnable chain,
                // and post makes its first step immediate.
                if (!waitForCallback) {
                    waitForCallback = true
                    overScrollHandler.post(activePage)
                }
                handleTouch = true
            }
            ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL -> {
                handleTouch = false
                postDelayed({ invalidate() }, 100L)
                overScrollHandler.removeCallbacksAndMessages(null)
                waitForCallback = false
            }
        }
        return true
    }

    override fun setActiveMarker(activePage: Int) {
        super.setActiveMarker(activePage)
        animateTo(activePage.toFloat())
    }

    override fun setScroll(currentScroll: Int, totalScroll: Int) {
        if (mNumPages > 1 && totalScroll != 0) {
            // For example, a totalScroll of 3000 over 4 pages gives 1000 per page, so a
            // currentScroll of 1500 gives progress 1.5, or 4 - 1.5 - 1 = 1.5 in right-to-left
            // layouts. The guard above prevents division by zero.
            val scrollPerPage = totalScroll.toFloat() / (mNumPages - 1)
            activePageProgress = if (isRtl) mNumPages - currentScroll / scrollPerPage - 1
            else currentScroll / scrollPerPage
        }
    }
}
