/*
 * Draws a rounded rectangle filled with a solid color or a linear gradient, with an optional
 * stroked border. The builder collects the settings and passes them to the private constructor.
 * Each bounds change rebuilds the stroke's sweep shader and the fill's linear shader. draw then
 * paints the fill and then the stroke, inset so it stays inside the bounds.
 */
package app.ui.gradient

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import kotlin.math.cos
import kotlin.math.sin

class GradientBorderDrawable private constructor(
    private val radius: Float,
    private val colors: List<Int>,
    private val strokeWidth: Float,
    private val sweepColors: IntArray,
    private val positions: FloatArray,
    private val rotation: Float,
    private val alpha: Int,
    private val angle: Float
) : Drawable() {
    /**
     * Takes the first added color, or white if none was added; updateLinearShader overrides this
     * with a gradient when there are two or more colors.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colors.firstOrNull() ?: Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Gets its shader later from updateSweepShader; its alpha is fixed at construction and
     * setAlpha does not change it.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@GradientBorderDrawable.strokeWidth
        alpha = this@GradientBorderDrawable.alpha
    }

    override fun draw(canvas: Canvas) {
        val bgWidth = bounds.width().toFloat()
        val bgHeight = bounds.height().toFloat()
        // Fill is drawn before the stroke so the border paints over its edge.
        canvas.drawRoundRect(
            0f,
            0f,
            bgWidth,
            bgHeight,
            radius,
            radius,
            fillPaint
        )
        drawStroke(canvas)
    }

    private fun drawStroke(canvas: Canvas) {
        // A zero width means no border; Paint would otherwise draw a zero width as a one-pixel
        // hairline.
        if (strokeWidth == 0f) return
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        val saveCount = canvas.save()
        try {
            // Strokes are centered on the path, so insetting by half the width keeps the border
            // inside the bounds; width 4 on 100x50 bounds gives a rect from (2,2) to (98,48) with
            // corner radius reduced by 2.
            val halfStrokeWidth = strokePaint.strokeWidth / 2
            val rectRight = width - halfStrokeWidth
            val rectBottom = height - halfStrokeWidth
            canvas.drawRoundRect(
                halfStrokeWidth,
                halfStrokeWidth,
                rectRight,
                rectBottom,
                radius - halfStrokeWidth,
                radius - halfStrokeWidth,
                strokePaint
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    private val matrix = Matrix()
    private fun updateSweepShader() {
        // SweepGradient needs at least two colors and one position per color; the builder's
        // default single transparent color ends up here, so the stroke draws in its plain paint
        // color.
        if (sweepColors.size < 2 || sweepColors.size != positions.size) {
            strokePaint.shader = null
            return
        }
        val width = bounds.width()
            .toFloat()
        val height = bounds.height()
            .toFloat()
        val centerX = width / 2f
        val centerY = height / 2f
        val shader = SweepGradient(centerX, centerY, sweepColors, positions)
        // Scales the shorter axis about the center so the sweep follows the bounds' aspect ratio;
        // 200 wide by 100 high gives a y scale of 0.5.
        if (width > height) {
            matrix.setScale(1f, height / width, centerX, centerY)
        } else {
            matrix.setScale(width / height, 1f, centerX, centerY)
        }
        // Rotation is applied after the scale, around the same center.
        matrix.postRotate(rotation, centerX, centerY)
        shader.setLocalMatrix(matrix)
        strokePaint.shader = shader
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
    }

    /**
     * Both shaders depend on the bounds size, so the paints have no shader until bounds are first
     * set.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateSweepShader()
        updateLinearShader()
    }

    private fun updateLinearShader() {
        if (colors.size > 1) {
            // With angle 0 the line runs from the left edge to the right edge at mid height; with
            // 90, cos is 0 and sin is 1, so it runs from the top to the bottom at mid width.
            val angleRad = Math.toRadians(angle.toDouble())

            val width = bounds.width()
                .toFloat()
            val height = bounds.height()
                .toFloat()
            val left = bounds.left
                .toFloat()
            val top = bounds.top
                .toFloat()

            // Gradient line runs through the center of the bounds at the given angle
            val x0 = left + width / 2f * (1 - cos(angleRad)).toFloat()
            val y0 = top + height / 2f * (1 - sin(angleRad)).toFloat()
            val x1 = left + width / 2f * (1 + cos(angleRad)).toFloat()
            val y1 = top + height / 2f * (1 + sin(angleRad)).toFloat()

            // Null positions spread the colors evenly, and CLAMP holds the end colors past both
            // ends of the line.
            val shader = LinearGradient(
                x0, y0, x1, y1, colors.toIntArray(), null, Shader.TileMode.CLAMP
            )
            fillPaint.shader = shader
        } else {
            fillPaint.shader = null
        }
    }

    /**
     * Defaults: zero radius, no stroke, and one transparent sweep color that leaves the stroke
     * unshaded; rotation stays 0 and alpha 255 because nothing here sets them.
     */
    class GradientBorderBuilder() {
        private var radius = 0f
        private var strokeWidth = 0f
        private var rotation = 0f
        private var angle = 0f
        private val colors = mutableListOf<Int>()
        private var sweepColors: IntArray = intArrayOf(Color.TRANSPARENT)
        private var positions: FloatArray = floatArrayOf(0f)
        private var alpha: Int = 255

        fun addColor(color: Int) = apply {
            colors.add(color)
        }

        fun build() = GradientBorderDrawable(
            radius,
            colors,
            strokeWidth,
            sweepColors,
            positions,
            rotation,
            alpha,
            angle
        )

        /**
         * Needs the same length as the array given to positions, or the stroke gets no shader.
         */
        fun sweepColors(colors: IntArray) = apply {
            sweepColors = colors
        }

        /**
         * Offsets from 0 to 1 around the sweep, matched by index to sweepColors.
         */
        fun positions(positions: FloatArray) = apply {
            this.positions = positions
        }

        /**
         * Used as the fill's corner radius; the stroke uses this minus half the stroke width.
         */
        fun radius(radius: Float) = apply {
            this.radius = radius
        }

        /**
         * Direction of the fill gradient in degrees.
         */
        fun angle(angle: Float) = apply {
            this.angle = angle
        }

        /**
         * The default of zero turns the border off.
         */
        fun strokeWidth(strokeWidth: Float) = apply {
            this.strokeWidth = strokeWidth

        }
    }
}
