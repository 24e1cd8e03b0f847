/*
 * LinearLayout that paints its own rounded-rectangle background, a translucent gradient fill under
 * a 2 px gradient outline, each using one color pair when the view is selected and another when it
 * is not. Both gradients are rebuilt on every draw from the current width and isSelected, so
 * toggling selection only takes effect on the next draw. setWillNotDraw(false) in init is what
 * lets onDraw run for this ViewGroup.
 */
package com.norravo.common.ads.adapter.billing.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.norravo.common.ads.adapter.R

class GradientBorderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var selectedFillColors = intArrayOf(
        Color.parseColor("#1AFF2600"),
        Color.parseColor("#1AFF8228")
    )

    private var unselectedFillColors = intArrayOf(
        Color.parseColor("#0DFFFFFF"),
        Color.parseColor("#0DFFFFFF")
    )

    /**
     * strokeColors copies this value at construction, so assigning colorStroke later does not
     * change the unselected outline.
     */
    var colorStroke = ContextCompat.getColor(context, R.color.gradient_border_stroke)
    private var strokeColors = intArrayOf(colorStroke, colorStroke)

    private var selectedStrokeColors = intArrayOf(
        Color.parseColor("#FF8228"),
        Color.parseColor("#FF2600")
    )

    private val strokePaint: Paint
    private val fillPaint: Paint
    /**
     * Fixed at construction: 24 dp times the density, truncated; at density 2.75 that is 66 px.
     */
    private val cornerRadius = dpToPx(24).toFloat()

    /**
     * The gradient runs from x = width to x = 0, so the first color sits at the right edge and the
     * second at the left; CLAMP holds the end colors beyond that span.
     */
    private fun createFillGradient(width: Float): LinearGradient {
        return LinearGradient(
            width,
            0F,
            0F,
            0F,
            if (isSelected) selectedFillColors else unselectedFillColors,
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    private fun createStrokeGradient(width: Float): LinearGradient {
        return LinearGradient(
            width,
            0F,
            0F,
            0F,
            if (isSelected) selectedStrokeColors else strokeColors,
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    private fun createRect(left: Float, top: Float, right: Float, bottom: Float) =
        RectF(left, top, right, bottom)


    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        // ViewGroups skip onDraw by default; without this the border would never be painted.
        setWillNotDraw(false)
    }

    /**
     * Uses the system display metrics, not this view's context resources, and truncates toward
     * zero.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the outline inside the bounds: with a 2 px stroke on
        // a 200 by 100 view the rect is 1, 1, 199, 99.
        val halfStroke = strokePaint.strokeWidth / 2
        val rect = createRect(
            halfStroke,
            halfStroke,
            width - halfStroke,
            height - halfStroke
        )
        strokePaint.shader = createStrokeGradient(width.toFloat())
        fillPaint.shader = createFillGradient(width.toFloat())
        // The fill is drawn first so the outline lands on top of it along the same rounded edge.
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            fillPaint
        )
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            strokePaint
        )
    }
}
