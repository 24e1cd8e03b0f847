/*
 * Shows four small clock faces in a row, each with a city name, a day label and an hour difference
 * drawn beneath it for the matching clock item. It also hands three rows of four image views to
 * the base class as its hour, minute and second images. Each frame is a square a quarter of the
 * width inside both paddings, with 40% of that size kept for the three text lines below.
 * layoutFrames applies this geometry to the frame views, and drawClock works out the same numbers
 * again so the drawing lines up with the frames. Frames are sized from onMeasure with exact specs,
 * from onLayout when bounds change, and when resizing ends, but never while resizing is true.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.TypefaceCache
import com.android.launcher3.R
import com.android.launcher3.views.LayoutUtils
import com.android.launcher3.widget.custom.applyColorFilter
import com.android.launcher3.widget.custom.getOverForegroundColor
import com.android.launcher3.widget.custom.getWidgetTextColor
import com.android.launcher3.widget.custom.useIconPackForeground
import java.util.Calendar
import java.util.TimeZone

class ClockMediumWidgetView(
        context: Context, attrs: AttributeSet?
) : ClockWidgetView(context, attrs) {

    companion object {

        const val ITEM_COUNT = 8
    }

    /**
     * The four frames in left-to-right order; layoutFrames gives every one the same square size
     * and top margin.
     */
    private val clockFrames: List<FrameLayout>

    private val textPaint: Paint

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_clock_medium, this, true)

        // Each row holds four image views in id order; the three rows become hourImages, minImages
        // and secImages in that order.
        val times1st = listOf(
                findViewById<ImageView>(R.id.times_1_1),
                findViewById<ImageView>(R.id.times_1_2),
                findViewById<ImageView>(R.id.times_1_3),
                findViewById<ImageView>(R.id.times_1_4)
        )
        val times2nd = listOf(
                findViewById<ImageView>(R.id.times_2_1),
                findViewById<ImageView>(R.id.times_2_2),
                findViewById<ImageView>(R.id.times_2_3),
                findViewById<ImageView>(R.id.times_2_4)
        )
        val times3rd = listOf(
                findViewById<ImageView>(R.id.times_3_1),
                findViewById<ImageView>(R.id.times_3_2),
                findViewById<ImageView>(R.id.times_3_3),
                findViewById<ImageView>(R.id.times_3_4)
        )
        hourImages = times1st
        minImages = times2nd
        secImages = times3rd

        val frame0 = findViewById<FrameLayout>(R.id.frame_0)
        val frame1 = findViewById<FrameLayout>(R.id.frame_1)
        val frame2 = findViewById<FrameLayout>(R.id.frame_2)
        val frame3 = findViewById<FrameLayout>(R.id.frame_3)
        clockFrames = listOf(frame0, frame1, frame2, frame3)

        val textPaint = Paint()
        // Centre alignment lets drawClock pass each frame's horizontal middle as the text x.
        textPaint.textAlign = Paint.Align.CENTER

        val res = context.resources
        // This starting size is only an upper limit: drawClock lowers it when three lines would
        // not fit under a frame, and the lower value stays on the shared paint.
        val textSize = res.getDimensionPixelSize(R.dimen.text_size_small)
        textPaint.textSize = textSize.toFloat()

        val typefaceCache = TypefaceCache.getInstance()
        textPaint.typeface = typefaceCache.loadTypeface(context, R.font.google_sans_medium)
        this.textPaint = textPaint
    }

    /**
     * Example: width 400 and padding 16 give rawFrameSize 368, frameSize 92 and frameTextHeight
     * 36.8; with height 200 the top margin is (200 - 92 - 36.8 - 16) / 2 = 27.6, applied as 27.
     */
    private fun layoutFrames(width: Int, height: Int) {
        val res = context.resources

        val padding = res.getDimensionPixelSize(R.dimen.padding_default)
        val rawFrameSize = width - padding.times(2F)

        val frameSize = (rawFrameSize / 4F).toInt()
        val frameTextHeight = frameSize * 0.4F

        val topMargin = (height - frameSize - frameTextHeight - padding) / 2

        for (frame in clockFrames) {
            LayoutUtils.setSize(frame, frameSize, frameSize)
            LayoutUtils.setMargins(frame, -1, topMargin.toInt(), -1, -1)
            // Setting the same params back makes the frame request a new layout, so the new size
            // and margin take effect.
            frame.layoutParams = frame.layoutParams
        }
    }

    override fun onResizingChanged(resizing: Boolean) {
        super.onResizingChanged(resizing)

        // onLayout skips frame sizing while resizing, so the frames are sized and a layout
        // refresh is requested here once resizing ends.
        if (!resizing) {
            layoutFrames(width, height)
            refreshLayout()
        }
    }

    override fun drawClock(canvas: Canvas) {
        super.drawClock(canvas)

        val context = context
        val res = context.resources

        val padding = res.getDimensionPixelSize(R.dimen.padding_default)
        val rawFrameSize = width - padding.times(2F)

        val frameSize = (rawFrameSize / 4F).toInt()
        val frameTextHeight = frameSize * 0.4F

        val topMargin = (height - frameSize - frameTextHeight - padding) / 2

        // The same bitmap is drawn in all four frames, scaled from its full bounds into each
        // frameSize square.
        val bm = BitmapFactory.decodeResource(res, R.drawable.clock_small_face07_sec10)

        // City names use the widget text colour, while the day and difference lines use the accent
        // colour adjusted against that text colour.
        val textColor = context.getWidgetTextColor(this.iconModel, R.color.textColorPrimary)

        val colorAccent = ContextCompat.getColor(context, R.color.colorAccent)
        val accentColor = this.iconModel.getOverForegroundColor(colorAccent, textColor)

        for (index in 0 until 4) {
            // Frames start at the left padding and touch edge to edge, matching the frame views
            // sized in layoutFrames.
            val x = padding + index * frameSize
            val y = topMargin.toInt()

            val srcRect = Rect(0, 0, bm.width, bm.height)
            val dstRect = Rect(x, y, x + frameSize, y + frameSize)

            val paint = Paint()
            val iconModel = this.iconModel
            // The face is tinted with the icon pack's foreground fill colour and opacity only when
            // an icon model exists and asks for it; otherwise it is drawn with a plain paint.
            if (iconModel != null && iconModel.useIconPackForeground()) {
                val sColor = iconModel.foreground.fill.color1

                val offset = iconModel.foreground.fill.opacity
                paint.applyColorFilter(this.colorMatrix, sColor, offset)
            }
            canvas.drawBitmap(bm, srcRect, dstRect, paint)

            // Frames with no matching clock item get only the face and no text.
            if (index in clockItems.indices) {
                val item = clockItems[index]

                // Three lines must fit in the text area minus 4 px. With frameTextHeight 36.8 the
                // limit is 32.8 / 3 ≈ 10.93, so any larger size is cut to that.
                if (textPaint.textSize > (frameTextHeight - 4) / 3F) {
                    textPaint.textSize = (frameTextHeight - 4) / 3F
                }
                // Whatever height the three lines leave over is split, and half goes above the
                // city line. At the capped size this is 36.8 - 32.8 = 4, giving space 2.
                val cityAreaHeight = frameTextHeight - textPaint.textSize * 3F
                val space = maxOf(0, (cityAreaHeight / 2).toInt())

                val cityY = (y + frameSize + space + textPaint.textSize.toInt()).toFloat()

                textPaint.color = textColor
                canvas.drawText(item.cityName, x + frameSize / 2F, cityY, textPaint)

                val dayLabel: CharSequence
                val sign: Int
                // The day of month now and yesterday in the default zone are compared with the day
                // of month in the item's zone, and whole hour fields give the difference.
                val curTime = Calendar.getInstance()
                curTime.timeZone = TimeZone.getDefault()

                val prevTime = Calendar.getInstance()
                prevTime.timeZone = TimeZone.getDefault()
                prevTime.add(Calendar.DAY_OF_MONTH, -1)

                // The id "Now" stands for the device's own zone, so such an item always shows
                // today and 0HRS.
                val timeZone = if ("Now" == item.timezoneId) {
                    TimeZone.getDefault()
                } else {
                    TimeZone.getTimeZone(item.timezoneId)
                }
                val targetTime = Calendar.getInstance()
                targetTime.timeZone = timeZone

                // Example: local 23:00 and target 08:00 on the next day match neither today nor
                // yesterday, so the result is 8 - 23 + 24 = 9, shown as "9HRS" under the tomorrow
                // label.
                if (curTime[Calendar.DAY_OF_MONTH] == targetTime[Calendar.DAY_OF_MONTH]) {
                    sign = targetTime[Calendar.HOUR_OF_DAY] - curTime[Calendar.HOUR_OF_DAY]
                    dayLabel = context.getText(R.string.today)
                } else if (prevTime[Calendar.DAY_OF_MONTH] == targetTime[Calendar.DAY_OF_MONTH]) {
                    sign = targetTime[Calendar.HOUR_OF_DAY] -
                            curTime[Calendar.HOUR_OF_DAY] - 24
                    dayLabel = context.getText(R.string.yesterday)
                } else {
                    sign = targetTime[Calendar.HOUR_OF_DAY] -
                            curTime[Calendar.HOUR_OF_DAY] + 24
                    dayLabel = context.getText(R.string.tomorrow)
                }
                val diffLabel = "${sign}HRS"

                val paddingY = 2
                // Each following line sits one text size plus 2 px below the one before it.
                val timeLabelY = cityY + (textPaint.textSize.toInt() + paddingY)
                textPaint.color = accentColor
                canvas.drawText(dayLabel.toString(), x + frameSize / 2F, timeLabelY, textPaint)

                val timeDiffLabelY = (timeLabelY + (textPaint.textSize.toInt() + paddingY))
                canvas.drawText(diffLabel, x + frameSize / 2F, timeDiffLabelY, textPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, some: Int, every: Int, thing: Int, count: Int) {
        super.onLayout(changed, some, every, thing, count)
        if (changed && !resizing) {
            layoutFrames(width, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A given size sizes the frames before they are measured, so it applies in this same pass
        // (inside the Today view's list, the layout that onLayout asks for is dropped).
        if (!resizing && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            layoutFrames(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
