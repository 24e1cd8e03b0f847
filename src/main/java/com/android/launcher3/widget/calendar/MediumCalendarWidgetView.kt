package com.android.launcher3.widget.calendar

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

/**
 * 4x2 calendar widget: today with its first two events on the left; on the right the month grid,
 * or the further events when there are three or more.
 */
class MediumCalendarWidgetView(context: Context, attrs: AttributeSet?) : BaseCalendarWidgetView(context, attrs) {
    // Twice the 512px square of the 2x2 widgets, so getBmCalendar's 55px paddings keep their scale.
    override val widgetBitmap: Bitmap
        get() = getBmCalendar(context, 1024, 512, iconModel)

    override val hasEvents: Boolean
        get() = true

    /** On a home page the blurred wallpaper shows behind it. */
    override val shouldBlur: Boolean
        get() = true
}
