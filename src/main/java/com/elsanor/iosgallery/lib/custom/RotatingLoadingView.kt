/*
 * Draws twelve rounded spokes around the centre. An animator steps the brightest spoke through 0
 * to 12 once a second and redraws on each update. onVisibilityAggregated starts the animator when
 * the view is visible and attached and cancels it otherwise; detaching cancels it too.
 */
package com.elsanor.iosgallery.lib.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * iOS-style activity indicator: twelve spokes whose brightness steps round once a second. It
 * spins only while attached and visible.
 */
class RotatingLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeCap = Paint.Cap.ROUND
    }
    private var step = 0
    /**
     * ofInt(0, SPOKES) can reach 12 at the end of a cycle; the modulo in onDraw folds that back to
     * spoke 0.
     */
    private val animator = ValueAnimator.ofInt(0, SPOKES).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            step = it.animatedValue as Int
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 28dp square; resolveSize lets an exact or smaller size from the parent win.
        val size = (28 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width, height) / 2f
        paint.strokeWidth = radius / 5f
        for (i in 0 until SPOKES) {
            // The spoke at the current step is brightest; the ones behind it fade out.
            val age = (step - i + SPOKES) % SPOKES
            // Alpha drops by 200/12 per step of age in integer maths: age 0 gives 255, and age 11
            // gives 255 - 2200/12 = 255 - 183 = 72, so no spoke vanishes entirely.
            paint.alpha = 255 - age * 200 / SPOKES
            canvas.save()
            canvas.rotate(i * 360f / SPOKES, cx, cy)
            // Each spoke runs from half to nine-tenths of the radius, leaving the middle empty;
            // its stroke is a fifth of the radius wide.
            canvas.drawLine(cx, cy - radius * 0.5f, cx, cy - radius * 0.9f, paint)
            canvas.restore()
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible && isAttachedToWindow) {
            // The isStarted check stops a repeated visibility report from restarting the animation
            // at step 0.
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SPOKES = 12
    }
}
