package com.android.launcher3.widget.calendar

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

/**
 * 2x2 calendar widget: today's weekday and date with up to two of today's events (which need the
 * calendar permission; a click asks for it first).
 */
class TodayWidgetView(context: Context, attrs: AttributeSet?) : BaseCalendarWidgetView(context, attrs) {
    override val widgetBitmap: Bitmap
        get() = getBmToday(context, iconModel)

    override val hasEvents: Boolean
        get() = true

    /** On a home page the blurred wallpaper shows behind it. */
    override val shouldBlur: Boolean
        get() = true
}
