/*
 * Strokes a rounded-rectangle outline with a sweep gradient, inset by the stroke width so the
 * whole stroke stays inside the given bounds. setBounds stores the inset geometry and builds a
 * fresh sweep shader for the stroke and a diagonal white-to-transparent shader for the fill paint.
 * The strokeWidth setter re-derives that inset, setRotation turns both shaders about the
 * rectangle's center, and draw paints the stored rectangle at the stored offset. setBounds
 * replaces both shaders, so a rotation set before it is not carried over and setRotation has to be
 * called again afterwards.
 */
package snackbar2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.SweepGradient

import androidx.core.graphics.ColorUtils

class GradientBorder (private val context: Context) {

    companion object {
        // Màu gradient
        private val gradientColors = intArrayOf(
            Color.parseColor("#A144F2"),
            Color.parseColor("#F2AA69"),
            Color.parseColor("#EF554F"),
            Color.parseColor("#3B9CF9"),
            Color.parseColor("#A144F2")
        )

        /**
         * Sweep positions run from 0 to 1 around the center; the arc before 0.18 takes the first
         * color, and because the first and last colors match, the ring joins without a seam.
         */
        private val gradientStops = floatArrayOf(0.18f, 0.33f, 0.63f, 0.81f, 1f)

        private val highlightColors = intArrayOf(
            Color.parseColor("#A144F2"),
            Color.parseColor("#F2AA69"),
            Color.parseColor("#EF554F"),
            Color.parseColor("#3B9CF9"),
            Color.parseColor("#A144F2")
        )
        /**
         * Same positions, used for the stroke when setBounds is called with isActiveHighlight
         * true.
         */
        private val highlightStops = floatArrayOf(0.18f, 0.33f, 0.63f, 0.81f, 1f)
    }

    /**
     * Width and height are the stroke path's size after the inset, and offsetX/offsetY are where
     * its top-left corner is drawn, shifted in by half a stroke.
     */
    private var width: Float = 0f
    private var height: Float = 0f
    private var radius: Float = 0f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    private var rotation: Float = 0f
    private var alpha: Float = 1f

    private val matrix = Matrix()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
    }

    /**
     * The setter relies on strokePaint.strokeWidth equalling this property, since it undoes the
     * previous inset using the old value; both start at 2.
     */
    var strokeWidth: Float = 2f

        set(value) {
            // Undo the inset of the old stroke, then inset by the new one so the stroke stays inside the bounds
            width += field
            height += field
            offsetX -= field / 2f
            offsetY -= field / 2f
            field = value

            strokePaint.strokeWidth = value

            // Example: bounds 100 wide with the old stroke 2 give a stored width of 98 and offsetX
            // 1; setting 6 first restores 100 and 0, then stores 94 and 3. Shaders are not rebuilt
            // here.
            width -= value
            height -= value
            offsetX += value / 2f
            offsetY += value / 2f

        }

    /**
     * Only strokePaint is drawn, at the stored offset and inset size.
     */
    fun draw(canvas: Canvas) {
        val checkpoint = canvas.save()
        canvas.translate(0f, 0f)
        try {
            canvas.translate(offsetX, offsetY)
            canvas.drawRoundRect(0f, 0f, width, height,
                radius, radius, strokePaint)
        } finally {
            // Restoring in finally puts the canvas matrix back even if drawing throws.
            canvas.restoreToCount(checkpoint)
        }
    }

    fun getRotation(): Float = rotation

    fun getAlpha(): Float = alpha

    /**
     * The pivot is half of the inset size; a paint with no shader yet, as before setBounds, is
     * skipped, but the angle is still stored.
     */
    fun setRotation(degrees: Float) {
        rotation = degrees
        matrix.setRotate(rotation, width / 2f, height / 2f)
        strokePaint.shader?.setLocalMatrix(matrix)
        fillPaint.shader?.setLocalMatrix(matrix)

    }

    /**
     * Rebuilds the fill shader from transparent at the bottom-right to white at the top-left;
     * alpha 1 gives 0.18 × 255 = 45.9, truncated to 45, while alpha 10 gives 459, clamped to 255.
     */
    fun setAlpha(alpha: Float) {
        this.alpha = alpha
        fillPaint.shader = LinearGradient(
            width, height, 0f, 0f, Color.TRANSPARENT,
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                (alpha * 0.18f * 255).toInt().coerceIn(0, 255)
            ), Shader.TileMode.CLAMP
        )
    }

    /**
     * Inside this method the parameters shadow the fields, so the shader centers and the fill
     * gradient use the uninset width and height.
     */
    fun setBounds(width: Float, height: Float, radius: Float, offsetX: Float, offsetY: Float, isActiveHighlight: Boolean) {
        this.width = width - strokePaint.strokeWidth
        this.height = height - strokePaint.strokeWidth
        this.radius = radius

        this.offsetX = offsetX + strokePaint.strokeWidth / 2f
        this.offsetY = offsetY + strokePaint.strokeWidth / 2f
        if (isActiveHighlight) {
            strokePaint.shader = SweepGradient(
                width / 2f, height / 2f,
                highlightColors,
                highlightStops
            )
        } else {
            strokePaint.shader = SweepGradient(
                width / 2f, height / 2f,
                gradientColors,
                gradientStops
            )
        }
        fillPaint.shader = LinearGradient(
            width, height, 0f, 0f, Color.TRANSPARENT,
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                (alpha * 0.18f * 255).toInt().coerceIn(0, 255)
            ), Shader.TileMode.CLAMP
        )
    }
}
