/*
 * Draws a rounded-rectangle fill under a LinearLayoutCompat's children and a white sweep-gradient
 * outline over them. The fill color and corner radius come from XML attributes read once in init.
 * dispatchDraw insets the shape by half the stroke width, paints the fill, lets the superclass
 * draw the children, then strokes the same shape with a SweepGradient built from colorStops and
 * centred on the view.
 */
package com.example.controlcenter.controlcenter.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.ColorUtils
import com.example.controlcenter.R
import com.example.controlcenter.util.DisplayUtils

/**
 * Layout that paints a rounded fill behind its children plus a sweep-gradient border on top of them.
 */
class LinearGradient(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Half of this width sets the inset of the drawn shape, so a wider stroke shrinks both
        // fill and outline.
        strokeWidth = DisplayUtils.toPixelsFloat(1.0F)
        // Paint alpha scales the shader's output, so even the 255-alpha stops draw at about half
        // opacity.
        alpha = 128
    }

    private val bounds = Rect()
    private var cornerRadius = 36.0F
    /**
     * Pairs of color and sweep position, where 0 and 1 both lie on the positive x-axis from the
     * centre and positions grow clockwise. Positions must rise, and the two arrays built from
     * these pairs stay the same length, as SweepGradient requires. Both ends use alpha 5 so the
     * seam at 0/1 does not show, and the brightest stops at 0.04 and 0.58 sit roughly half a turn
     * apart.
     */
    private val colorStops = listOf(
        ColorUtils.setAlphaComponent(Color.WHITE, 5) to 0.00f,
        ColorUtils.setAlphaComponent(Color.WHITE, 40) to 0.01f,
        ColorUtils.setAlphaComponent(Color.WHITE, 255) to 0.04f,
        ColorUtils.setAlphaComponent(Color.WHITE, 160) to 0.12f,
        ColorUtils.setAlphaComponent(Color.WHITE, 128) to 0.20f,
        ColorUtils.setAlphaComponent(Color.WHITE, 96) to 0.30f,
        ColorUtils.setAlphaComponent(Color.WHITE, 5) to 0.42f,
        ColorUtils.setAlphaComponent(Color.WHITE, 60) to 0.50f,
        ColorUtils.setAlphaComponent(Color.WHITE, 255) to 0.58f,
        ColorUtils.setAlphaComponent(Color.WHITE, 160) to 0.74f,
        ColorUtils.setAlphaComponent(Color.WHITE, 128) to 0.88f,
        ColorUtils.setAlphaComponent(Color.WHITE, 96) to 0.94f,
        ColorUtils.setAlphaComponent(Color.WHITE ,5) to 1.00f
    )
    private var rotation = 0F

    init {
        // With null attrs nothing here runs, so the fill keeps Paint's default color and the
        // radius stays 36.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.c).apply {
                try {
                    if (hasValue(R.styleable.d)) {
                        setColorBackground(
                            getColor(
                                R.styleable.d,
                                context.getColor(R.color.p)
                            )
                        )
                    } else {
                        setColorBackground(context.getColor(R.color.p))
                    }

                    if (hasValue(R.styleable.e)) {
                        // Read as a plain float, not a dimension; dispatchDraw passes it through
                        // DisplayUtils.toPixelsFloat just like the default.
                        this@LinearGradient.cornerRadius = getFloat(R.styleable.e, 0F)
                    }
                } finally {
                    // Recycling in finally releases the TypedArray even if a lookup throws.
                    recycle()
                }
            }
        }
    }

    private fun setColorBackground(color: Int) {
        fillPaint.color = color
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The fill is drawn before the children and the border after them.
        val width = width
        val height = height

        val colors = colorStops.map { it.first }.toIntArray()
        val positions = colorStops.map { it.second }.toFloatArray()

        // The outline is centred on the shape's edge, so insetting by half the stroke keeps it
        // inside the view; a 3 px stroke gives 1.5, truncated to a left and top of 1, and a 200 px
        // width gives a right of 198.
        val strokeWidth = strokePaint.strokeWidth / 2
        bounds.set(
            strokeWidth.toInt(),
            strokeWidth.toInt(),
            (width - strokeWidth).toInt(),
            (height - strokeWidth).toInt()
        )
        // Skips the fill and border when the view is smaller than the stroke.
        if (bounds.isEmpty) {
            super.dispatchDraw(canvas)
            return
        }

        canvas.drawRoundRect(
            RectF(bounds),
            DisplayUtils.toPixelsFloat(cornerRadius),
            DisplayUtils.toPixelsFloat(cornerRadius),
            fillPaint
        )
        super.dispatchDraw(canvas)

        val cx = (width / 2).toFloat()
        val cy = (height / 2).toFloat()

        val sweepShader = SweepGradient(
            cx, cy,
            colors,
            positions
        )
        // Turns the gradient by rotation degrees around the centre; at 0 the first stop lies on
        // the positive x-axis.
        val matrix = Matrix().apply {
            postRotate(rotation, cx, cy)
        }
        sweepShader.setLocalMatrix(matrix)
        strokePaint.shader = sweepShader

        canvas.drawRoundRect(
            RectF(bounds),
            DisplayUtils.toPixelsFloat(cornerRadius),
            DisplayUtils.toPixelsFloat(cornerRadius),
            strokePaint
        )
    }
}
