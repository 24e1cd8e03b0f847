/*
 * Renders the calendar widget's bitmaps: a today column with weekday, date number and event cards,
 * a month grid, and a column of event cards. getBmCalendar, getBmMonth and getBmToday each create
 * an ARGB bitmap and one Paint that is passed down through drawTodayArea, drawEvents and
 * drawMonthArea. Each drawer reassigns the paint's color, size, typeface, xfermode or alignment,
 * so whatever one step leaves set carries into the next. Event rows come from getTodayEvents,
 * which reads today's instances from the calendar provider, and the grid rows come from
 * generateMonthDays.
 */
package com.android.launcher3.widget.calendar

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.provider.CalendarContract
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.android.launcher3.Utilities
import com.android.launcher3.feature.calendar.EventItem
import com.android.launcher3.widget.custom.getOverForegroundColor
import com.android.launcher3.widget.custom.getWidgetBackgroundColor
import com.android.launcher3.widget.custom.getWidgetForegroundColor
import com.android.launcher3.widget.custom.getWidgetSubTextColor
import com.android.launcher3.widget.custom.getWidgetTextColor
import com.android.launcher3.widget.custom.isDark
import com.android.launcher3.widget.custom.useIconPackForeground
import app.util.TypefaceCache
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.alretra.dortanix.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.max

/**
 * Stacks one card per event downward from (left, top). Each card is a full-width rounded bar in
 * the event color, then a darker translucent tint drawn 10px further right, then the title and the
 * time text. Cards are 108px tall with 13px gaps, so n cards take 121n - 13 px; nothing here
 * checks the available height, and getBmCalendar passes at most three events.
 */
fun Canvas.drawEvents(
    paint: Paint = Paint(),
    context: Context,
    left: Float, top: Float, width: Float,
    events: List<EventItem> = getTodayEvents(context),
    iconModel: IconModel?
) {
    var left1 = left
    var top1 = top
    var space1 = width
    paint.flags = paint.flags or Paint.ANTI_ALIAS_FLAG
    val normalBarW = 10f
    val canvasRadius = 14f
    val bounds1 = Rect()

    events.forEach { event ->
        val eventColor =
            event.displayColor ?: context.getWidgetForegroundColor(iconModel,
                R.color.event_bar
            )
        val normalBarColor = eventColor
        // Composites black at alpha 125 over the event color to darken it, then sets alpha to 153.
        // For pure red 0xFFFF0000 the red channel becomes 255 - 125 = 130, giving 0x99820000.
        val bgBarColor = ColorUtils.setAlphaComponent(
            ColorUtils.compositeColors(125 shl 24, eventColor), 153
        )
        val eventHeight = 108f

        //Bar
        paint.color = normalBarColor
        drawRoundRect(
            left1,
            top1,
            left1 + space1,
            top1 + eventHeight,
            canvasRadius,
            canvasRadius,
            paint
        )

        //Background bar
        left1 += normalBarW
        paint.color = bgBarColor
        // SRC_IN paints only where the bar already has pixels and replaces them, so the tint keeps
        // the bar's rounded outline and the first 10px stay solid event color.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        drawRoundRect(
            left1,
            top1,
            left1 + space1 - normalBarW,
            top1 + eventHeight,
            canvasRadius,
            canvasRadius,
            paint
        )
        // The paint is shared with later draws, which would otherwise also paint only over
        // existing pixels.
        paint.xfermode = null

        //Event Name
        paint.color =
            (if (event.displayColor == null && iconModel.useIconPackForeground()) {
                // Black or white is chosen only when the event has no color of its own and the
                // icon pack supplies the foreground, by the darkness of the tint composited over
                // the widget background.
                val widgetBackgroundColor =
                    context.getWidgetBackgroundColor(iconModel, R.color.calendar_widget_bg)
                val finalColor = ColorUtils.compositeColors(bgBarColor, widgetBackgroundColor)
                val isWidgetBackgroundDark = finalColor.isDark()
                if (isWidgetBackgroundDark) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
            } else {
                ContextCompat.getColor(context, com.calranix.banner.R.color.white)
            }).toInt()

        left1 += 13f
        paint.textSize = 36f
        paint.setSemiBold(context)
        paint.getTextBounds("A", 0, 1, bounds1)
        // Splits the height left after two text lines, measured with "A" at 36px, into three equal
        // gaps. If "A" is 26px tall: (108 - 52) / 3 ≈ 18.7, so the title baseline sits 44.7px
        // below the card top.
        val eventPadding = (eventHeight - bounds1.height() * 2) / 3
        var textY = top1 + eventPadding
        textY += bounds1.height()
        // Title is cut with an ellipsis at the card's right edge minus a 13px margin; since left1
        // is left + 23, the width is space1 - 36, e.g. 366px for a 402px column.
        drawText(
            TextUtils.ellipsize(
                event.title,
                TextPaint(paint),
                (left + space1) - left1 - 13f,
                TextUtils.TruncateAt.END
            ).toString(), left1,
            textY,
            paint
        )

        //Event Date
        paint.color =
            if (event.displayColor == null)
                // Theme foreground when the event has no own color, otherwise the fixed resource
                // color.
                context.getWidgetForegroundColor(iconModel, R.color.weekend_text).toInt()
            else
                context.getColor(R.color.weekend_text).toInt()
        textY += (bounds1.height() + eventPadding).toFloat()
        paint.setRegular(context)
        drawText(
            event.date, left1,
            textY,
            paint
        )

        //Reset x position
        left1 -= normalBarW + 13f
        // The subtraction above undoes the 10px and 13px shifts so the next card starts at left
        // again; top then moves past the card and a 13px gap.
        val padding = 13f
        top1 += eventHeight + padding
    }
}

/**
 * Draws the upper-cased month name, then the grid from generateMonthDays below it, with the
 * weekday header as the first row. Cells are centered in seven columns sized by the width of "M"
 * at 32px, with the leftover width and height split evenly between columns and rows. Today's
 * number sits on a filled circle in the theme foreground color. Text alignment is left as CENTER
 * on the shared paint.
 */
fun Canvas.drawMonthArea(
    paint: Paint = Paint(),
    context: Context,
    left: Float,
    top: Float,
    width: Float,
    height: Float,
    iconModel: IconModel?
) {
    val weekendColor = context.getWidgetForegroundColor(iconModel, R.color.red_brick)
    val textColor: Int = context.getWidgetTextColor(iconModel, R.color.calender_text_color)
    val subTextColor =
        iconModel.getWidgetSubTextColor(ContextCompat.getColor(
                context,
                R.color.ai_sub_text_color
            ), textColor
        )
    val bounds1 = Rect()

    paint.setSemiBold(context)
    val monthName = getMonthText().uppercase()
    paint.color = textColor
    paint.textSize = 36f
    paint.getTextBounds(monthName, 0, monthName.length, bounds1)
    val textY = top + bounds1.height()
    drawText(monthName, left, textY, paint)

    val calendarX = left
    val calendarY = textY + 35f

    val monthData = generateMonthDays()
    val rowCount = monthData.size
    val columnCount = 7
    paint.color = textColor
    paint.textSize = 32f
    paint.getTextBounds("M", 0, 1, bounds1)
    // Spare width over six gaps; if "M" is 24px wide in a 402px box, (402 - 168) / 6 = 39px.
    val horizontalSpacing = (width - bounds1.width() * columnCount) / (columnCount - 1)
    // Height below the month title minus all row heights, over the gaps between rows. rowCount is
    // the header plus four to six weeks, so the divisor is at least four.
    val verticalSpacing = (height - calendarY + top - bounds1.height() * rowCount) / (rowCount - 1)
    var y = calendarY + bounds1.height()

    paint.textAlign = Paint.Align.CENTER
    monthData.forEach { row ->
        var x = calendarX
        row.forEach { day ->
            val centerX = x + bounds1.width() / 2
            when {
                // Only weekend cells switch to the sub-text color; the color is set back after
                // each cell is drawn, so the change does not spread.
                day.isWeekend -> paint.color = subTextColor
            }
            if (day.isToday) {
                val bounds = Rect()
                paint.getTextBounds(day.text, 0, day.text.length, bounds)
                // Circle diameter is the larger side of today's text bounds plus 25px, centered
                // half a glyph height above the baseline; text bounds of 36×23 give 61px.
                val size = max(bounds.width(), bounds.height()) + 25
                val circleX = centerX
                val circleY = y - bounds1.height() / 2

                paint.color = weekendColor
                drawOval(
                    circleX - size / 2,
                    circleY - size / 2,
                    circleX - size / 2 + size,
                    circleY - size / 2 + size,
                    paint
                )
                // The digit drawn over the circle uses the color meant for content on the
                // foreground.
                paint.color = iconModel.getOverForegroundColor(-1)
            }

            drawText(day.text, centerX, y, paint)
            paint.color = textColor
            // Next column center is one glyph width plus the spacing further right.
            x = bounds1.width() / 2 + horizontalSpacing + centerX
        }
        y += bounds1.height() + verticalSpacing
    }
}

/**
 * Draws the upper-cased weekday (semi-bold 36px), then the day of month (light 95px) 24px lower.
 * Below it come either the event cards, starting 36px under the date baseline, or a message when
 * there are no events.
 */
fun Canvas.drawTodayArea(
    paint: Paint = Paint(),
    context: Context,
    left: Float, top: Float,
    width: Float, height: Float,
    events: List<EventItem> = getTodayEvents(context), iconModel: IconModel?
) {

    val textColor: Int = context.getWidgetTextColor(iconModel, R.color.calender_text_color)
    val subTextColor =
        iconModel.getWidgetSubTextColor(ContextCompat.getColor(
                context,
                R.color.ai_sub_text_color
            ), textColor
        )

    var left1 = left
    var top1 = top

    val bounds1 = Rect()
    paint.setSemiBold(context)
    paint.textSize = 36f

    paint.color = textColor
    val dayText = getDayOfWeekText().uppercase()
    paint.getTextBounds(dayText, 0, dayText.length, bounds1)
    top1 += bounds1.height()
    drawText(dayText, left1, top1, paint)

    paint.setLight(context)
    paint.textSize = 95f

    paint.color = textColor
    val todayInt = Calendar.getInstance().get(Calendar.DATE)
    val today = todayInt.toString()
    paint.getTextBounds(today, 0, today.length, bounds1)
    val offset = 24f
    top1 += offset + bounds1.height()
    drawText(today, left1, top1, paint)

    if (events.isNotEmpty()) {
        drawEvents(paint, context, left1, top1 + 36, width, events, iconModel)
    } else {
        // Centers the message in the space between the date baseline and the bottom of the box.
        var noEventOffset = (height + top - top1) / 2f
        paint.setRegular(context)

        paint.textSize = 45f
        paint.color = subTextColor

        // Without calendar permission the message is placed a fixed 40px down and may wrap to five
        // lines instead of two.
        val hadPermission = Utilities.hadPermission(context, Manifest.permission.READ_CALENDAR)
        val noEventText = context.getString(
            if (hadPermission) R.string.no_have_event
            else R.string.no_calendar_widget_permission
        )
        paint.getTextBounds(noEventText, 0, noEventText.length, bounds1)
        if (!hadPermission) {
            noEventOffset = 40f
        }
        drawWrapText(
            noEventText, width, left1, top1 + noEventOffset,
            if (hadPermission) 2 else 5,
            paint
        )
    }
}

/**
 * Lays the text out in a StaticLayout of the given width, with an ellipsis after maxLines. y is
 * the top of the layout, not a baseline. save, translate and restore leave the canvas transform as
 * it was for later draws.
 */
fun Canvas.drawWrapText(
    text: String, width: Float, x: Float, y: Float, maxLines: Int, paint: Paint
) {
    val paint = TextPaint(paint)
    val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.toInt())
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setEllipsize(TextUtils.TruncateAt.END).setMaxLines(maxLines).build()
    save()
    translate(x, y)
    staticLayout.draw(this)
    restore()
}

/**
 * Builds a header row followed by Monday-first weeks, starting from the Monday on or before the
 * first of the current month. Cells outside the month get empty text but keep their weekend and
 * today flags. A week with no day of this month is dropped.
 */
fun generateMonthDays(): List<List<DayData>> {
    val monthData = mutableListOf<List<DayData>>()

    // One label per column, with the first column Monday; indices 5 and 6 are flagged as weekend.
    val weekDays = mutableListOf(
        "\u041f\u043d", "\u0412\u0442", "\u0421\u0440", "\u0427\u0442",
        "\u041f\u0442", "\u0421\u0431", "\u0412\u0441"
    )
    val weekRow = weekDays.mapIndexed { index, day ->
        DayData(day, isToday = false,isWeekend = index >= 5)
    }
    monthData.add(weekRow)

    val calendarToday = Calendar.getInstance()
    val currentDay = Calendar.getInstance()
    currentDay[Calendar.DAY_OF_MONTH] = 1

    // If the 1st is a Wednesday, this steps back two days, so the grid opens on a Monday of the
    // previous month.
    while (currentDay[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
        currentDay.add(Calendar.DAY_OF_MONTH, -1)
    }

    // Six weeks cover any month: at most six leading days plus 31 days is 37, which fits in 42
    // cells.
    for (week in 0 until 6) {
        val weekRow = mutableListOf<DayData>()

        //Assist remove Row not in month
        var enableRender = false
        for (i in 0 until 7) {
            val currentDayInt = currentDay[Calendar.DAY_OF_MONTH]
            val isSameMonth = currentDay[Calendar.MONTH] == calendarToday[Calendar.MONTH]
            val dayText = if (isSameMonth) {
                enableRender = true
                currentDayInt.toString()
            }else {
                ""
            }

            val isToday = currentDay.isSameDay(calendarToday)
            val isWeekend = currentDay.isWeekend()

            weekRow.add(
                DayData(
                    text = dayText,
                    isToday = isToday,
                    isWeekend = isWeekend
                )
            )
            currentDay.add(Calendar.DAY_OF_MONTH, 1)
        }
        if (enableRender) {
            monthData.add(weekRow)
        }
    }

    return monthData
}

/**
 * Draws a w×h bitmap with 55px padding and two columns of width (w - 165) / 2, e.g. 429.5px when w
 * is 1024. The left column is the today area with the first two events. The right column holds
 * further event cards or the month grid. Events are queried once and split between the two
 * columns.
 */
fun getBmCalendar(
    context: Context,
    w: Int,
    h: Int,
    iconModel: IconModel? = null
): Bitmap {
    val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bm)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val paddingLeft = 55f
    val paddingRight = 55f
    val marginLeft = 55f
    val boxW = (w - paddingLeft - paddingLeft - marginLeft) / 2
    val boxH = h - paddingRight - paddingRight

    val events = getTodayEvents(context)
    canvas.drawTodayArea(
        paint,
        context,
        paddingLeft,
        paddingRight,
        boxW,
        boxH,
        events.take(2),
        iconModel
    )

    // getTodayEvents returns at most five items, so this column shows at most the third to fifth
    // events.
    if (events.size >= 3) {
        canvas.drawEvents(
            paint,
            context,
            paddingLeft + boxW + marginLeft,
            paddingRight,
            boxW,
            events.subList(2, events.size),
            iconModel
        )
    } else {
        canvas.drawMonthArea(
            paint,
            context,
            paddingLeft + boxW + marginLeft,
            paddingRight,
            boxW,
            boxH,
            iconModel
        )
    }
    return bm
}

/**
 * Draws only the month grid on a 512px square; the box is 512 minus two 55px margins, which is
 * 402px.
 */
fun getBmMonth(
    context: Context,
    iconModel: IconModel? = null
): Bitmap {
    val bm = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bm)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val paddingLeft = 55f
    val paddingRight = 55f
    val boxW = 402f
    val boxH = 402f

    canvas
        .drawMonthArea(paint, context, paddingLeft, paddingRight, boxW, boxH, iconModel)
    return bm
}

/**
 * Same 512px layout as getBmMonth, filled with the today area instead of the month grid.
 */
fun getBmToday(context: Context, iconModel: IconModel?): Bitmap {
    val bm = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bm)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val paddingLeft = 55f
    val paddingRight = 55f
    val boxW = 402f
    val boxH = 402f

// Retrieve a maximum of two events from today.
    val events = getTodayEvents(context).take(2)

    canvas
        .drawTodayArea(
            paint, context, paddingLeft, paddingRight, boxW, boxH, events, iconModel
        )
    return bm
}

@SuppressLint("SimpleDateFormat")
fun getDayOfWeekText(): String {
    // Full weekday name of the current date, formatted for the device locale.
    return DateFormat.format("EEEE", Date()).toString()
}

@SuppressLint("SimpleDateFormat")
fun getMonthText(): String {
    // Full month name of the current date, formatted for the device locale.
    return DateFormat.format("MMMM", Date()).toString()
}

/**
 * Compares the date fields, each read in its own calendar's time zone.
 */
fun Calendar.isSameDay(other: Calendar): Boolean {
    return this[Calendar.YEAR] == other[Calendar.YEAR] &&
            this[Calendar.MONTH] == other[Calendar.MONTH] &&
            this[Calendar.DAY_OF_MONTH] == other[Calendar.DAY_OF_MONTH]
}
fun Calendar.isWeekend(): Boolean {
    // Saturday and Sunday count as weekend whatever the locale's first day of the week.
    return listOf(Calendar.SATURDAY, Calendar.SUNDAY).contains(get(Calendar.DAY_OF_WEEK))
}

fun Paint.setLight(context: Context) {
    // Sets the typeface on this Paint, so later text drawn with the same paint uses it.
    typeface = TypefaceCache.getInstance()
        .loadTypeface(context, com.calranix.banner.R.font.sfpro_text_light)
}
fun Paint.setRegular(context: Context) {
    typeface = TypefaceCache.getInstance()
        .loadTypeface(context, com.calranix.banner.R.font.sfpro_regular)
}

fun Paint.setSemiBold(context: Context) {
    typeface = TypefaceCache.getInstance()
        .loadTypeface(context, com.calranix.banner.R.font.sfpro_text_semi_bold)
}

@SuppressLint("Range", "Recycle")
fun getTodayEvents(context: Context): List<EventItem> {
    // Returns an empty list without READ_CALENDAR permission, which makes drawTodayArea show its
    // no-events message.
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALENDAR
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return listOf()
    }

    val projection = arrayOf(
        CalendarContract.Instances.EVENT_ID,
        CalendarContract.Events.TITLE,
        CalendarContract.Instances.BEGIN,
        CalendarContract.Instances.END,
        CalendarContract.Events.ALL_DAY,
        CalendarContract.Events.DISPLAY_COLOR,
    )

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    // Changing the zone keeps the same instant; only the date and time fields are recomputed.
    calendar.timeZone = TimeZone.getDefault()
    //Current time
    val startOfDay = calendar.timeInMillis

    calendar.add(Calendar.DAY_OF_YEAR, 1)
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    //Start of tomorrow
    val endOfDay = calendar.timeInMillis

    calendar.add(Calendar.DAY_OF_YEAR, -1)
    //Start of today, for the instances range
    val startOfAllDay = calendar.timeInMillis
    // All-day events begin at UTC midnight of their date
    val utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // clear() zeroes the time fields, so setting today's local date yields UTC midnight of that
    // date. With a local date of the 5th, the range runs from 00:00 UTC on the 5th to 00:00 UTC on
    // the 6th.
    utcDay.clear()
    utcDay.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
    val startOfUtcDay = utcDay.timeInMillis
    utcDay.add(Calendar.DAY_OF_YEAR, 1)
    val endOfUtcDay = utcDay.timeInMillis

    // Timed events count only if they start between now and the start of tomorrow. All-day events
    // count if they start on today's date at UTC midnight, so ones that began earlier today still appear.
    val selection =
        "((${CalendarContract.Events.ALL_DAY} == 1 AND ${CalendarContract.Instances.BEGIN} >= ? AND ${CalendarContract.Instances.BEGIN} < ?) OR (${CalendarContract.Events.ALL_DAY} != 1 AND ${CalendarContract.Instances.BEGIN} >= ? AND ${CalendarContract.Instances.BEGIN} <= ?)) AND ${CalendarContract.Events.DELETED} != 1"
    // Order matches the placeholders: the all-day range first, then the timed range.
    val selectionArgs =
        arrayOf(
            "${startOfUtcDay}",
            "${endOfUtcDay}",
            "${startOfDay}",
            "${endOfDay}"
        )

    // All-day events come first, then timed events by start time.
    val sortOrder = "${CalendarContract.Events.ALL_DAY} DESC, ${CalendarContract.Instances.BEGIN} ASC"
    val events = mutableListOf<EventItem>()
    // Today's occurrences, so a recurring event that first ran on an earlier day is listed too.
    val instancesUri = CalendarContract.Instances.CONTENT_URI.buildUpon()
    // The Instances URI takes begin and end as path segments, and the provider expands recurring
    // events into that window.
    ContentUris.appendId(instancesUri, startOfAllDay)
    ContentUris.appendId(instancesUri, endOfDay)
    try {
        val cursor = context.contentResolver.query(
            instancesUri.build(),
            projection,
            selection,
            selectionArgs,
            sortOrder
        ) ?: return listOf()

        while (cursor.moveToNext()) {
            val id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID))
            val title = cursor.getString(
                cursor.getColumnIndex
                    (CalendarContract.Events.TITLE)
            )
            val displayColor =
                cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DISPLAY_COLOR))
            val isAllDay = cursor.getInt(
                cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)
            ) == 1

            val startTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN))
            val endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END))
            // All-day events show a resource string; timed ones show "HH:mm-HH:mm", such as
            // "09:30-10:15".
            val duration = if (isAllDay) {
                context.getString(R.string.all_day)
            } else {
                "${startTime.getTimeText()}-${endTime.getTimeText()}"
            }
            events.add(EventItem(id, title, duration, displayColor, startTime, endTime, isAllDay))
            // Reading stops after five rows.
            if (events.size == 5) break
        }

        cursor.close()
    } catch (e: Exception) {
    }
    return events
}

fun Long.getTimeText(): String {
    // Formats this epoch-millis value as 24-hour local time with zero-padded parts, so 7:05 gives
    // "07:05".
    val dateFormat = Calendar.getInstance()
    dateFormat.setTimeInMillis(this)
    val hour = dateFormat.get(Calendar.HOUR_OF_DAY).toString()
    val hourText = if (hour.length == 1) "0$hour" else hour
    val minute = dateFormat.get(Calendar.MINUTE).toString()
    val minuteText = if (minute.length == 1) "0$minute" else minute
    return "$hourText:$minuteText"
}
