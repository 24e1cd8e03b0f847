/*
 * Draws a month label above a larger bold day label, both centered horizontally in the drawable's
 * bounds. Text sizes are kept in pixels converted from dp. Each paint copies the current color and
 * size when it is built, and the two setters update both the fields and the paints, then
 * invalidate so the next draw picks up the change. Alpha and the color filter go to both paints.
 */
package com.android.launcher3.appsearch.v2.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

class MonthDayDrawable(
    private val context: Context,
    private val month: String,
    private val day: String
) : Drawable() {

    /**
     * These must be declared before the paints, because the paints' apply blocks read them during
     * construction.
     */
    private var monthTextSize: Float = dpToPx(9f)
    private var dayTextSize: Float = dpToPx(18f)
    private var textColor: Int = Color.WHITE

    private val monthPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = monthTextSize
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT
        }

    private val dayPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = dayTextSize
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

    private fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )

    override fun draw(canvas: Canvas) {
        val cx = bounds.centerX().toFloat()
        val cy = bounds.centerY().toFloat()
        // The month baseline sits half its size above the center, and the day baseline sits half
        // its size plus 6 dp below it. At 1x density with the default sizes, that is 4.5 px above
        // and 15 px below.
        canvas.drawText(month, cx, cy - monthTextSize / 2, monthPaint)
        val padding = dpToPx(6f)
        canvas.drawText(day, bounds.centerX().toFloat(), bounds.centerY() + dayTextSize / 2 + padding, dayPaint)
    }

    override fun setAlpha(alpha: Int) {
        monthPaint.alpha = alpha
        dayPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        monthPaint.colorFilter = colorFilter
        dayPaint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because only the text pixels are painted and the rest stays
     * transparent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    fun setTextColor(color: Int) {
        this.textColor = color
        monthPaint.color = color
        dayPaint.color = this.textColor
        invalidateSelf()
    }

    fun setTextSize(monthSizeDp: Float, daySizeDp: Float) {
        monthTextSize = dpToPx(monthSizeDp)
        dayTextSize = dpToPx(daySizeDp)
        monthPaint.textSize = monthTextSize
        dayPaint.textSize = dayTextSize
        invalidateSelf()
    }
}
