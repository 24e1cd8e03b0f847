package com.android.launcher3.widget.calendar

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

/**
 * 2x2 calendar widget: the current month's grid with today marked. It shows no events, so it
 * needs no calendar permission.
 */
class MonthWidgetView(context: Context, attrs: AttributeSet?) : BaseCalendarWidgetView(context, attrs) {
    override val widgetBitmap: Bitmap
        get() = getBmMonth(context, iconModel)

    override val hasEvents: Boolean
        get() = false

    /** On a home page the blurred wallpaper shows behind it. */
    override val shouldBlur: Boolean
        get() = true
}
