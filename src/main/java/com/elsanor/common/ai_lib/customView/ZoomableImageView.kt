package com.elsanor.common.ai_lib.customView

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fits the view and can be pinched (1x to 5x), dragged while zoomed and zoomed by a
 * double tap. Reports each scale change and single taps.
 */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private var scale = 1f
    private var allowFullScreenZoom = false
    private var onSingleTap: (() -> Unit)? = null
    private var onScaleChange: ((Float) -> Unit)? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap?.invoke()
            return onSingleTap != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (scale > 1f) resetZoom() else zoomBy(2.5f, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (scale <= 1f) return false
            zoomMatrix.postTranslate(-dx, -dy)
            applyMatrix()
            return true
        }
    })

    // False while the superclass constructor runs (it may set the drawable before these fields exist).
    private var ready = false

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    fun setAllowFullScreenZoom(allow: Boolean) {
        allowFullScreenZoom = allow
    }

    fun setOnSingleTapListener(listener: () -> Unit) {
        onSingleTap = listener
    }

    fun setOnScaleChangeListener(listener: (Float) -> Unit) {
        onScaleChange = listener
    }

    /** Fits the drawable in the view, centred, before any zoom. */
    fun setupInitialMatrix() {
        if (!ready) return
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        baseMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        applyMatrix()
    }

    fun resetZoom() {
        zoomMatrix.reset()
        setScale(1f)
        applyMatrix()
    }

    fun getCurrentScale(): Float = scale

    private fun zoomBy(factor: Float, fx: Float, fy: Float) {
        val max = if (allowFullScreenZoom) 5f else 3f
        val target = (scale * factor).coerceIn(1f, max)
        val f = target / scale
        zoomMatrix.postScale(f, f, fx, fy)
        if (target == 1f) zoomMatrix.reset()
        setScale(target)
        applyMatrix()
    }

    private fun setScale(value: Float) {
        if (value != scale) {
            scale = value
            onScaleChange?.invoke(value)
        }
    }

    private fun applyMatrix() {
        val m = Matrix(baseMatrix)
        m.postConcat(zoomMatrix)
        imageMatrix = m
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setupInitialMatrix()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        setupInitialMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }
}
