/*
 * Draws a small digital clock: HH:mm text in the middle, framed by a rounded-square ring filled
 * with a sweep gradient that turns with the seconds. updateTime works out fractional hour, minute
 * and second from the system clock plus timeZoneOffset, rotates the gradient through its local
 * matrix and invalidates, and looperDelay reports 200 ms. onSizeChanged and onResize rebuild the
 * SweepGradient around the new centre, and onResize also picks up the current foreground colour.
 * dispatchDraw draws the children, then the ring, then the text. Time and shader updates are
 * skipped while resizing.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.graphics.SweepGradient
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import gradient.GradientStops
import com.norravo.ralvetra.icon_studio.model.IconModel
import app.util.TypefaceCache
import com.android.launcher3.R
import com.android.launcher3.widget.custom.CustomWidgetUtils2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class DigitalClockSmallWidget(
    context: Context, attrs: AttributeSet?
) : ClockBaseWidget(context, attrs) {

    /**
     * hour, minute and second hold fractional values; only the whole parts of hour and minute are
     * shown.
     */
    var hour = 0F

    var minute = 0F

    var second = 0F

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val digitalPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = foregroundColor
        it.typeface = TypefaceCache.getInstance().loadTypeface(context, R.font.google_sans_bold_italic)
    }

    private val clipPath = Path()

    private val rotationMatrix = Matrix()

    private var gradient: GradientStops = createGradient()

    private val textBounds = Rect()

    /**
     * The colour is full strength at stops 0 and 0.97, and drops to 10% and 20% of its alpha at
     * 0.02 and 0.34, so the ring shows a bright head followed by a faint trail.
     */
    private fun createGradient() = GradientStops(
            colors = intArrayOf(
                    foregroundColor,
                    ColorUtils.setAlphaComponent(foregroundColor, (Color.alpha(foregroundColor) * 0.1F).toInt()),
                    ColorUtils.setAlphaComponent(foregroundColor, (Color.alpha(foregroundColor) * 0.2F).toInt()),
                    foregroundColor
            ),
            stops = floatArrayOf(
                    0.0F, 0.02F, 0.34F, 0.97F
            )
    )

    @Suppress("SameParameterValue")
    private fun drawTick(canvas: Canvas, radiusStart: Float, i: Double, radiusEnd: Float, paint: Paint) {
        // The angle is i / 60 of a full turn starting from straight up: i = 0 points to 12 o'clock
        // and i = 15 to 3 o'clock.
        val angle: Double = Math.PI * i / (60 / 2) - Math.PI / 2
        // The centre is moved by half the difference between opposite paddings, so spokes start
        // from the middle of the padded area.
        val offsetX = (width + paddingStart - paddingEnd) / 2F
        val offsetY = (height + paddingTop - paddingBottom) / 2F
        val startX = offsetX + radiusStart * cos(angle)
        val startY = offsetY + radiusStart * sin(angle)
        val stopX = offsetX + radiusEnd * cos(angle)
        val stopY = offsetY + radiusEnd * sin(angle)
        canvas.drawLine(startX.toFloat(), startY.toFloat(), stopX.toFloat(), stopY.toFloat(), paint)
    }

    private fun drawDial(canvas: Canvas) {
        val id = canvas.save()
        val width = width.toFloat()
        val height = height.toFloat()

        try {
            // Example: width 200 gives a stroke of 2.2, padding 8 and a ring width of 10.
            ringPaint.strokeWidth = 0.011F * width

            val padding = 0.04F * width

            val ringWidth = 0.05F * width
            // The spoke length is the full diagonal, so every spoke runs past the corners and the
            // clips alone set the ring's shape.
            val radius = sqrt((width * width + height * height).toDouble()).toFloat()

            // Lowering the corner radius by the inset keeps the inner rounded rectangle parallel
            // to the widget's own corners.
            var radiusTrimmed = CustomWidgetUtils2.getWidgetCornerRadius(launcher)
            radiusTrimmed -= padding

            // clip background shape (rounded square)
            clipPath.reset()
            clipPath.addRoundRect(
                    padding, padding, (width - padding), (height - padding), radiusTrimmed, radiusTrimmed, Path.Direction.CW
            )
            canvas.clipPath(clipPath)

            // clip away inside area
            clipPath.reset()
            clipPath.addRoundRect(
                    padding + ringWidth, padding + ringWidth,
                    (width - padding - ringWidth), (height - padding - ringWidth),
                    radiusTrimmed - ringWidth, radiusTrimmed - ringWidth, Path.Direction.CW
            )
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE)

            // draw shaded area
            for (i in 0 until 60) {
                // Sixty spokes at 6° steps, stroked with the gradient paint, fill the ring that
                // the two clips leave open.
                drawTick(canvas, 0F, 1.0 * i, radius, ringPaint)
            }
        } finally {
            canvas.restoreToCount(id)
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun drawDigitalTime(canvas: Canvas) {
        val id = canvas.save()
        val width = width.toFloat()
        val height = height.toFloat()

        try {
            val hf = hour.toInt().toString().padStart(2, '0')
            val mf = minute.toInt().toString().padStart(2, '0')
            val timeText = "$hf:$mf"

            val textSize = 0.34F * width
            digitalPaint.textSize = textSize

            val textWidth = digitalPaint.measureText(timeText)
            // The height of a "0" glyph is used to centre the digits vertically, since the line's
            // baseline metrics would include descender space.
            digitalPaint.getTextBounds("0", 0, 1, textBounds)

            val textX = (width - textWidth) * 0.5F
            val textY = height * 0.5F + textBounds.height() * 0.5F

            canvas.drawText(timeText, textX, textY, digitalPaint)
        } finally {
            canvas.restoreToCount(id)
        }
    }

    /**
     * Returns null for app-colour foregrounds or a missing icon model, and both cases fall back to
     * textColorBright. Otherwise the style alpha is scaled by 255, so 0.5 gives 127.
     */
    private val foregroundColor: Int
        get() {
            return this.iconModel?.let {
                when (it.style.foreground.colorType) {
                    IconModel.ColorType.APP_COLOR -> null
                    else -> {
                        val foregroundColor = it.style.foreground.color
                        val foregroundColorA = it.style.foreground.alpha
                        ColorUtils.setAlphaComponent(foregroundColor, (255 * foregroundColorA).toInt())
                    }
                }
            } ?: kotlin.run {
                context.getColor(R.color.textColorBright)
            }
        }

    override fun updateTime() {
        if (resizing) {
            return
        }

        val now = System.currentTimeMillis()

        val ONE_DAY = 24 * 60 * 60 * 1000L
        val ONE_HOUR = 60 * 60 * 1000L
        val ONE_MIN = 60 * 1000L
        val ONE_SEC = 1000L

        // timeZoneOffset is added in hours before taking the remainders, so they are the local
        // time of day. Example: 10:15:30 UTC with offset 2 gives hour 12.26, minute 15.5,
        // second 30.
        val local = now + (timeZoneOffset * ONE_HOUR).toLong()
        // Adding ONE_DAY before the second remainder keeps the value between 0 and ONE_DAY even
        // when local is negative. The result is milliseconds into the day, and nowM and nowS are
        // milliseconds into the hour and the minute.
        val nowH = (local % ONE_DAY + ONE_DAY) % ONE_DAY
        val nowM = nowH % ONE_HOUR
        val nowS = nowH % ONE_MIN

        hour = nowH / ONE_HOUR.toFloat()
        minute = nowM / ONE_MIN.toFloat()
        second = nowS / ONE_SEC.toFloat()

        // SweepGradient starts at 3 o'clock, so -95° puts the head 5° before 12 at second 0, and
        // each second moves it 6°. At second 15 it sits at -5°.
        val angle = second * 6F - 95F
        rotationMatrix.setRotate(angle, width / 2F, height / 2F)
        // No shader exists before the first size change, and then the call is skipped.
        ringPaint.shader?.setLocalMatrix(rotationMatrix)

        invalidate()
    }

    override val defaultBackgroundColor: Int
        get() = context.getColor(R.color.backgroundLight)

    override val looperDelay: Long
        get() = 200L

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (resizing) {
            return
        }

        // The existing stops are reused here; only onResize rebuilds them from the current
        // foreground colour.
        val colors = gradient.colors
        val stops = gradient.stops

        ringPaint.shader = SweepGradient(w / 2F, h / 2F, colors, stops).also {
            it.setLocalMatrix(rotationMatrix)
        }
    }

    override fun onResize(w: Int, h: Int) {
        if (resizing) {
            return
        }

        super.onResize(w, h)

        gradient = createGradient()

        val colors = gradient.colors
        val stops = gradient.stops

        ringPaint.shader = SweepGradient(w / 2F, h / 2F, colors, stops).also {
            it.setLocalMatrix(rotationMatrix)
        }

        // The text colour is refreshed together with the gradient, so both follow the icon model's
        // current foreground.
        digitalPaint.color = foregroundColor
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        drawDial(canvas)
        drawDigitalTime(canvas)
    }
}
