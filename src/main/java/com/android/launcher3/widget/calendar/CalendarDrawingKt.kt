/*
 * Renders calendar widget images by drawing onto an Android Canvas. The create*Bitmap functions
 * allocate an ARGB_8888 bitmap and one Paint, then call layout functions (events, today, upcoming,
 * month, permission prompt). Those layouts build on shared primitives: drawEventBlock,
 * drawEventList, drawMonthGrid, drawDayTimeline and drawWrappedText. Event data comes from
 * queryEvents, which reads CalendarContract.Instances for a single day and returns an empty list
 * when READ_CALENDAR is not granted. The one Paint is passed down and changed in place (color,
 * size, typeface, xfermode, alignment), so each step sees whatever settings earlier steps left on
 * it.
 */
package com.android.launcher3.widget.calendar

import android.Manifest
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
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.feature.calendar.EventItem
import com.android.launcher3.widget.custom.accentColor
import com.android.launcher3.widget.custom.contrastColor
import com.android.launcher3.widget.custom.isDark
import com.android.launcher3.widget.custom.isLight
import com.android.launcher3.widget.custom.resolveColor
import com.android.launcher3.widget.custom.secondaryColor
import com.android.launcher3.widget.custom.themeColor

import app.util.TypefaceCache
import com.norravo.ralvetra.icon_studio.model.IconModel
import textutil.capitalizeWords

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.math.max

/**
 * Draws one rounded event card clipped to its box: a title line and, when the card is tall enough
 * and the event has a date string, a second line with that date. An animePage of 17 spreads both
 * lines evenly over the height; any other value uses a fixed 23 px gap. Paint changes made here
 * outlive the call; only the clip is undone.
 */
fun Canvas.drawEventBlock(
    paint: Paint = Paint(),
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    event: EventItem,
    model: IconModel?,
    height: Float = 108F,
    animePage: Int = 17
) {
    val textRect = Rect()

    // Adds anti-aliasing to whatever flags the caller's Paint already has, so a plain Paint still
    // gets smooth corners and text.
    paint.flags = paint.flags or Paint.ANTI_ALIAS_FLAG

    // The save count is kept so restoreToCount at the end drops exactly this clip, which keeps the
    // background, accent and long text inside the card.
    val state = save()
    clipRect(x, y, x + width, y + height)

    // Background
    val bgColor = event.displayColor ?: themeColor(
        context,
        model,
        R.color.widget_surface_primary
    )
    // The card uses the event's own color when it has one, otherwise the theme's primary surface
    // color.
    paint.color = bgColor
    drawRoundRect(x, y, x + width, y + height, 14F, 14F, paint)

    // Accent
    val accentX = x + 10
    // Alpha 30 of 255 (about 12%) gives a faint tint of the card color for the accent layer.
    val accentColor = ColorUtils.setAlphaComponent(bgColor, 30)
    val textX = accentX + 13F
    val textY: Float

    paint.color = accentColor
    // SRC_IN replaces the card pixels already drawn with the translucent accent instead of
    // blending over them, and only where the destination has coverage. The accent starts 10 px in,
    // so the leftmost strip keeps the full card color and reads as a side bar.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    drawRoundRect(accentX, y, x + width, y + height, 14F, 14F, paint)
    // Cleared right away because the Paint is shared; leaving SRC_IN set would break every later
    // draw.
    paint.xfermode = null

    // The title
    val titleColor: Int?
    val titleSize = 36F
    val eventTitle = event.title

    paint.textSize = titleSize
    paint.applyMediumTypeface(context)
    // The bounds of "A" at the title size give a cap height, which is used to place both text
    // lines vertically.
    paint.getTextBounds("A", 0, 1, textRect)

    // Two lines need more than one cap height plus 15 px; shorter cards fall back to a single
    // centered title.
    val goodHeight = (height > textRect.height() + 15F)
    // In mode 17, two text lines and three equal gaps fill the card: for height 108 and a cap
    // height of 26, each gap is (108 - 52) / 3 = 18.67.
    val lineSpacing = if (animePage == 17) {
        (height - textRect.height() * 2) / 3
    } else {
        23F
    }

    // In two-line mode the title baseline sits one gap plus one cap height below the top.
    // Otherwise the line is centered: height 108 and cap 26 give y + 41 + 26 = y + 67.
    textY = if (goodHeight && event.date.isNotEmpty()) {
        y + lineSpacing + textRect.height()
    } else {
        y + (height - textRect.height()) / 2 + textRect.height()
    }

    // A derived title color exists only for colored events. The accent is composited over the
    // contrast color: if the result is light, the event color is used as is, otherwise a 0x33
    // black overlay darkens it.
    titleColor = if (event.displayColor != null) {
        val textColor =
            ColorUtils.compositeColors(accentColor, contrastColor(context, model, R.color.bg_identified))
        if (isLight(textColor)) {
            event.displayColor
        } else {
            ColorUtils.compositeColors(
                0x33000000,
                event.displayColor
            ) // add a 20% opacity (33 on a scale from 00 to FF) black overlay
        }
    } else {
        null // Use default
    }

    // Uncolored events on a dark model get pure white or black, chosen from the same composite
    // test; otherwise the primary text color resource is used.
    paint.color = titleColor ?: if (isDark(model)) {
        val textColor =
            ColorUtils.compositeColors(accentColor, contrastColor(context, model, R.color.bg_identified))
        if (isLight(textColor)) {
            0xFFFFFFFF.toInt() // white
        } else {
            0xFF000000.toInt() // black
        }
    } else {
        titleColor ?: ContextCompat.getColor(context, R.color.primary_text_color)
    }

    // The title is cut with an ellipsis to the width between textX and 13 px before the right
    // edge. It is measured with a TextPaint copy, so the medium typeface and 36 px size apply.
    val beautifiedTitle = TextUtils.ellipsize(
        eventTitle,
        TextPaint(paint),
        x + width - textX - 13, // right padding
        TextUtils.TruncateAt.END
    )

    drawText(
        beautifiedTitle.toString(),
        textX,
        textY,
        paint
    )

    // The date
    if (event.date.isNotEmpty() && goodHeight) {
        // Offset of the date baseline below the title baseline: one cap height plus the even gap
        // in mode 17, otherwise cap height plus 10.
        val datePadding = if (animePage == 17) {
            textRect.height() + lineSpacing
        } else {
            textRect.height() + 10f
        }
        // The date uses the derived title color at alpha 153 of 255 when there is one, otherwise
        // the theme's secondary text color.
        paint.color = titleColor?.let { ColorUtils.setAlphaComponent(it, 153) // 60% opacity
        } ?: themeColor(
            context,
            model,
            R.color.widget_text_secondary
        )
        paint.applyRegularTypeface(context)
        paint.getTextBounds(event.date, 0, 1, textRect)

        drawText(event.date, textX, textY + datePadding, paint)
    }

    // Restores only the canvas clip; color, typeface and text size stay as last set on the Paint.
    restoreToCount(state)
}

/**
 * Stacks event cards from the top, each 108 px high with 13 px between them, so the third card
 * starts at y + 242. No height bound is checked; cards below the bitmap edge are cut off by the
 * canvas.
 */
fun Canvas.drawEventList(
    paint: Paint,
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    events: List<EventItem>,
    model: IconModel?
) {
    var currentY = y

    events.forEach {
        drawEventBlock(paint, context, x, currentY, width, it, model, 108F)
        currentY += 108F + 13F
    }
}

/**
 * Draws the current month name above a grid: a weekday label row, then the week rows from
 * buildMonthRows. Columns and rows are spread to fill the given width and height.
 */
fun Canvas.drawMonthGrid(
    paint: Paint,
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    model: IconModel?
) {
    val primaryColor = themeColor(context, model, R.color.widget_text_primary)
    // The weekend color is resolved from the model, choosing between the highlighted text color
    // and the secondary color.
    val secondaryColor = context.secondaryColor(model, R.color.bg_unidentified)
    val weekendColor = resolveColor(
        model,
        ContextCompat.getColor(context, R.color.highlighted_text_color),
        secondaryColor
    )
    val textRect = Rect()

    // Month Title
    paint.applyMediumTypeface(context)
    val monthName = getCurrentMonthName().uppercase()
    paint.color = primaryColor
    paint.textSize = 36F
    // The measured height of the uppercased month name decides where the grid starts.
    paint.getTextBounds(monthName, 0, monthName.length, textRect)
    val headerHeight = textRect.height()
    drawText(monthName, x, y + headerHeight, paint)

    // Days Header
    paint.color = secondaryColor
    paint.textSize = 32F
    // The weekday label row sits 35 px below the month title.
    val daysHeaderY = y + headerHeight + 35
    paint.getTextBounds("M", 0, 1, textRect)
    // The cap height of "M" at 32 px is the text height of every grid row, and its width is used
    // as every cell's width.
    val weekHeight = textRect.height() // this will be the height of a week row

    // Prepare the data
    val gridRows = buildMonthRows()

    // Calculate positions
    val numRows = gridRows.size
    // Seven cells of "M" width, with the remaining width split into six gaps: width 402 and an "M"
    // 24 px wide give (402 - 168) / 6 = 39.
    val columnWidth = (width - textRect.width() * 7) / 6F
    // The vertical space left after the title and all row text is split into numRows - 1 gaps.
    // buildMonthRows returns the label row plus four to six week rows, so the divisor is at least
    // 4.
    val rowHeight = (height - daysHeaderY + y - weekHeight * numRows) / (numRows - 1)

    // Draw the header row and the week rows
    val firstRowBaseline = daysHeaderY + weekHeight
    // Center alignment lets cellX be each cell's midpoint. It stays set on the shared Paint after
    // this function returns.
    paint.textAlign = Paint.Align.CENTER

    gridRows.forEachIndexed { index, days ->
        val rowBaseline = firstRowBaseline + index * (rowHeight + weekHeight)
        var currentX = x

        days.forEach { day ->
            val cellX = currentX + textRect.width() / 2

            paint.color = if (day.isWeekend) {
                weekendColor
            } else {
                secondaryColor
            }

            // Today's number gets a filled circle in the primary color. Its diameter is the larger
            // side of the digit bounds plus 25 px, and it is centered half a row height above the
            // baseline.
            if (day.isToday) {
                val dayRect = Rect()
                paint.getTextBounds(day.text, 0, day.text.length, dayRect)

                val cellWidthPadding = 25
                val circleSize = max(dayRect.width(), dayRect.height()) + cellWidthPadding
                val circleCenterX = cellX
                val circleCenterY = rowBaseline - weekHeight / 2
                val circleLeft = circleCenterX - circleSize / 2
                val circleTop = circleCenterY - circleSize / 2

                paint.color = primaryColor
                drawOval(
                    circleLeft,
                    circleTop,
                    circleLeft + circleSize,
                    circleTop + circleSize,
                    paint
                )

                // The model's accent color, with white passed as the argument.
                val textColor = model.accentColor(Color.WHITE)

                // When the primary color is fully opaque and the accent's contrast ratio against
                // it is below 5.0, black or white is chosen by how light the primary color is;
                // otherwise the accent is kept.
                if (Color.alpha(primaryColor) == 255 && ColorUtils.calculateContrast(
                        textColor,
                        primaryColor
                    ) < 5.0
                ) {
                    // primary color is opaque, so pick black or white for contrast
                    paint.color = if (isLight(primaryColor)) {
                        Color.BLACK
                    } else {
                        Color.WHITE
                    }
                } else {
                    paint.color = textColor
                }
            }

            drawText(day.text, cellX, rowBaseline, paint)
            paint.color = secondaryColor

            // The next cell's left edge is this cell's center plus half a cell width plus one gap,
            // which equals the previous left edge plus cell width plus columnWidth.
            currentX = textRect.width() / 2 + columnWidth + cellX
        }
    }
}

/**
 * Shows the weekday and day number like the other layouts, then the permission-required message
 * wrapped and centered across the width.
 */
fun Canvas.drawPermissionPrompt(
    paint: Paint,
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    model: IconModel?
) {
    val primaryColor = themeColor(context, model, R.color.widget_text_primary)
    // The message color resolves between the highlighted color and the secondary color, as the
    // weekend color does in the month grid.
    val secondaryColor = resolveColor(
        model,
        ContextCompat.getColor(context, R.color.highlighted_text_color),
        context.secondaryColor(model, R.color.bg_unidentified)
    )
    val textRect = Rect()

    // Weekday Title
    paint.applyMediumTypeface(context)
    paint.textSize = 36F
    paint.color = primaryColor
    val weekdayName = getCurrentWeekdayName().uppercase()
    paint.getTextBounds(weekdayName, 0, weekdayName.length, textRect)
    val weekdayHeight = textRect.height()
    drawText(weekdayName, x, y + weekdayHeight, paint)

    // Day x
    paint.applyRegularTypeface(context)
    paint.textSize = 95F
    paint.color = context.secondaryColor(model, R.color.bg_unidentified)
    val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
    paint.getTextBounds(day, 0, day.length, textRect)
    val dayHeight = textRect.height()
    // There is a 24 px gap between the weekday text and the day number, whose baseline is its own
    // height below that gap.
    drawText(day, x, y + weekdayHeight + 24 + dayHeight, paint)

    // Permission Text
    val text = context.getString(R.string.calendar_permission_required)
    paint.applyRegularTypeface(context)
    paint.textSize = 45F
    paint.color = secondaryColor
    // centerY is half of height minus y and is not offset by y. With the values from
    // createAgendaBitmap (y 55, height 400 - 55), it is (345 - 55) / 2 = 145.
    val centerY = (height - y) / 2F
    // The text may wrap to at most five lines; anything beyond that is ellipsized, and each line
    // is centered in the width.
    drawWrappedText(
        text, width, x, centerY, maxLines = 5, paint, align = Layout.Alignment.ALIGN_CENTER
    )
}

/**
 * Draws an hour grid from startHour to endHour. Above it goes an optional all-day banner, and
 * along the bottom edge a row of color bars and a count for timed events starting at or after
 * endHour. Timed events are placed as cards by their start and end minutes, and an optional line
 * marks the current time.
 */
fun Canvas.drawDayTimeline(
    paint: Paint = Paint(),
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    events: List<EventItem>,
    model: IconModel?,
    startHour: Int,
    endHour: Int,
    showCurrentTime: Boolean = false
) {
    val secondaryColor = context.secondaryColor(model, R.color.bg_unidentified)
    val textColor = resolveColor(
        model,
        ContextCompat.getColor(context, R.color.material_grey_50),
        secondaryColor
    )
    val textRect = Rect()

    val headerHeight = 40

    // The circle is 60 px across inside the 80 px band, so circlePadding is (80 - 60) / 2 = 10 px
    // on each side.
    val circleSize = 30F * 2

    val padding = 80F

    val circlePadding = (padding - circleSize) / 2F

    // The grid starts 60 px right of x, leaving room for the hour labels and the current-time dot.
    val timelineX = x + 60F
    val timelineY = y

    // All-day region
    val allDayEvent = events.firstOrNull { it.isAllDay } // find first all-day
    val allDayEvents = events.count { it.isAllDay } // count all-day events

    var allDayText = ""

    // More than one all-day event shows a counted, word-capitalized string; exactly one shows that
    // event's title; none leaves the text empty and skips the banner.
    if (allDayEvents > 1) {
        allDayText = context.getString(R.string.n_all_day_events, allDayEvents.toString())
        allDayText = capitalizeWords(allDayText)
    } else if (allDayEvent != null) {
        allDayText = allDayEvent.title
    }

    // Evaluates to 80 when the banner is drawn and 0 otherwise; this pushes the hour grid down
    // through topPadding.
    val allDayHeight = if (allDayText.isNotEmpty()) {
        // Draw all-day background
        paint.color = context.getColor(R.color.all_day_background)

        val allDayTop = timelineY + headerHeight
        // A fully rounded pill (radius is half its 80 px height), starting 40 px below the top of
        // the box.
        drawRoundRect(timelineX, allDayTop, x + width, allDayTop + padding, padding / 2F, padding / 2F, paint)

        // Draw all-day circle icon
        val circleX = timelineX + circleSize / 2F + circlePadding
        val circleY = allDayTop + circleSize / 2F + circlePadding
        paint.color = context.getColor(R.color.dark_35)

        drawCircle(circleX, circleY, circleSize / 2F, paint)

        val calendarIcon = ContextCompat.getDrawable(context, R.drawable.ic_calendar)

        // The icon is drawn only if the drawable resolves, inset 7 px inside the circle on every
        // side.
        if (calendarIcon != null) {
            val iconInset = 7F
            calendarIcon.setBounds(
                (circleX - circleSize / 2F + iconInset).toInt(),
                (circleY - circleSize / 2F + iconInset).toInt(),
                (circleX + circleSize / 2F - iconInset).toInt(),
                (circleY + circleSize / 2F - iconInset).toInt(),
            )

            calendarIcon.draw(this)
        }

        paint.applyMediumTypeface(context)
        paint.textSize = 36F
        paint.color = context.getColor(R.color.all_day_text)

        paint.getTextBounds(allDayText, 0, allDayText.length, textRect)

        // Roughly centers the text in the band: a cap height of 26 gives top + (26 + 80) / 2 - 5 =
        // top + 48.
        val textY = allDayTop + ((textRect.height() + padding) / 2F - 5)
        // The text starts after the circle plus three paddings, which is timelineX + 90.
        val textX = timelineX + circleSize + circlePadding * 3

        val title = TextUtils.ellipsize(
            allDayText,
            TextPaint(paint),
            x + width - textX,
            TextUtils.TruncateAt.END
        ) ?: ""

        // Ellipsizing can leave nothing when the space is too narrow, and then no text is drawn.
        if (title.isNotEmpty()) {
            drawText(title.toString(), textX, textY, paint)
        }

        padding
    } else {
        0F
    }

    // One Calendar in the default time zone is reused to turn event millis into hour and minute
    // fields.
    val now = Calendar.getInstance()

    // The overflow row hugs the bottom of the box: its bottom edge is y + height and it is 70 px
    // tall.
    val notificationY = y + height
    val notificationHeight = 70
    var notificationX = timelineX

    // Mark the timed events that start after the visible range
    var numMoreEvents = 0

    // Each timed event starting at or after endHour adds a 10 px bar in its color, and bars are
    // spaced 15 px apart. With endHour 24 none qualify, because HOUR_OF_DAY tops out at 23.
    events.forEach {
        if (!it.isAllDay) {
            now.timeInMillis = it.startTime

            if (now[Calendar.HOUR_OF_DAY] >= endHour) {
                numMoreEvents++

                paint.color = it.displayColor ?: themeColor(
                    context,
                    model,
                    R.color.widget_surface_primary
                )

                drawRoundRect(
                    notificationX,
                    notificationY - notificationHeight,
                    notificationX + 10,
                    notificationY,
                    35f,
                    35f,
                    paint
                )

                notificationX += 15
            }
        }
    }

    if (numMoreEvents > 0) {
        // The singular string is used only for exactly one event; the count is passed as its
        // format argument.
        val notificationText = context.getString(
            if (numMoreEvents == 1) {
                R.string.n_event
            } else {
                R.string.n_events
            }, numMoreEvents.toString()
        )

        paint.applyMediumTypeface(context)
        paint.textSize = 36F
        paint.color = textColor
        paint.getTextBounds(notificationText, 0, notificationText.length, textRect)

        // Centers the text baseline vertically inside the 70 px row.
        val centerY = notificationY - (notificationHeight - textRect.height()) / 2F

        // The count text starts 15 px after the last bar.
        val textX = notificationX + 15
        val title = TextUtils.ellipsize(
            notificationText,
            TextPaint(paint),
            x + width - textX,
            TextUtils.TruncateAt.END
        ) ?: ""

        if (title.isNotEmpty()) {
            drawText(title.toString(), textX, centerY, paint)
        }
    }

    val eventsTopPadding = 90

    // Calculate hour positions
    val topPadding = allDayHeight + eventsTopPadding
    val hourRange = endHour - startHour
    // When the overflow row is present, its 70 px plus 15 px of margin are kept free at the
    // bottom.
    val notificationSpace = if (numMoreEvents > 0) { notificationHeight + 10 + 5 } else { 0 }
    // The remaining height is shared evenly by the hours. With height 300, no banner, the 90 px
    // top padding and a 4-hour range, each hour gets 52.5 px. Callers in this file always pass a
    // range of 4 or 7 hours.
    val hourHeight = (height - notificationSpace - topPadding) / hourRange
    val startY = timelineY + topPadding

    // Draw hour labels and lines
    paint.applyBoldTypeface(context)
    paint.textSize = 36F
    paint.color = textColor

    // The range is inclusive, so a 4-hour range draws five labels and lines.
    for (hour in startHour..endHour) {
        val hourY = startY + (hour - startHour) * hourHeight

        // Hour label
        val hourString = (if (hour == 24) {
            0
        } else {
            hour
        }).toString()

        paint.getTextBounds(hourString, 0, hourString.length, textRect)
        // Labels are right-aligned 25 px left of the timeline. Each line is drawn half the label
        // height above its baseline, so it passes through the middle of the label.
        val labelX = timelineX - textRect.width() - 25
        val labelY = hourY - textRect.height() / 2

        drawText(hourString, labelX, hourY, paint)

        // Draw hour line
        drawLine(
            timelineX + 15, // left padding
            labelY,
            x + width, // right edge
            labelY,
            paint
        )
    }

    // The top of the hour grid uses the last measured label height, so event blocks line up with
    // the hour lines rather than with label baselines.
    val timelineStartY = startY - textRect.height() / 2
    val timelineEndX = x + width

    // Calculate layout for overlapping events
    val eventWidth = timelineEndX - timelineX
    // Remembers the column given to each event, so a later overlapping event can be shifted one
    // column further right.
    val eventColumns = HashMap<EventItem, Int>() // Track column position for each event

    // Draw events using EventItems
    events.forEachIndexed { index, event ->
        if (!event.isAllDay) {
            var column = 0

            // Check for overlaps with previous events
            for (i in 0 until index) {
                // Scans only the earlier events. Each overlapping one sets the column to its own
                // column plus one, and the last overlap in list order wins. Example: A gets 0, B
                // overlaps A and gets 1, C overlapping both gets 2.
                val otherEvent = events[i]
                if (!otherEvent.isAllDay &&
                    eventsOverlap(
                        event.startTime, event.endTime,
                        otherEvent.startTime, otherEvent.endTime
                    )
                ) {
                    column = (eventColumns[otherEvent] ?: 0) + 1
                }
            }

            eventColumns[event] = column

            // Calculate column width
            val eventOffset = (column * 25F)
            val eventEventWidth = eventWidth - eventOffset

            // Get event start time
            now.timeInMillis = event.startTime
            val eventStartHour = now[Calendar.HOUR_OF_DAY]
            val eventStartMinute = now[Calendar.MINUTE]

            val left = timelineX + eventOffset

            // Get event end time
            now.timeInMillis = event.endTime
            val eventEndHour = now[Calendar.HOUR_OF_DAY]
            val eventEndMinute = now[Calendar.MINUTE]

            // Vertical position is the hour offset plus the minute fraction: a 14:30 start with
            // startHour 13 and hourHeight 52.5 lands 78.75 px below the grid top.
            val top = (eventStartHour - startHour) * hourHeight + timelineStartY + eventStartMinute * hourHeight / 60F
            val bottom = (eventEndHour - startHour) * hourHeight + timelineStartY + eventEndMinute * hourHeight / 60F

            // Clamps to the visible grid. An event wholly before or after the range ends with a
            // height of zero or less and is not drawn.
            val drawTop = top.coerceAtLeast(timelineStartY)
            val drawBottom = bottom.coerceAtMost(hourRange * hourHeight + timelineStartY)

            val eventHeight = drawBottom - drawTop
            if (eventHeight > 0) {
                // A 2 px gap at the top separates a card from the hour line or a card above it.
                val pointMargin = 2F

                // Gravity.TOP is passed in the animePage position; it is not 17, so the card uses
                // the fixed 23 px line spacing.
                drawEventBlock(
                    paint,
                    context,
                    left,
                    drawTop + pointMargin,
                    eventEventWidth,
                    event,
                    model,
                    eventHeight - pointMargin,
                    Gravity.TOP
                )
            }
        }
    }

    // Draw current time indicator line
    if (showCurrentTime) {
        // A fresh Calendar is used because the shared one above was moved to event times.
        val currentTime = Calendar.getInstance()
        val currentHour = currentTime[Calendar.HOUR_OF_DAY]
        val currentMinute = currentTime[Calendar.MINUTE]

        // Uses the same formula as the event tops, so the line lines up with the cards. If the
        // current hour is outside the range, the line falls outside the grid.
        val lineY = timelineStartY + (currentHour - startHour) * hourHeight + currentMinute * hourHeight / 60

        // Draw circle at the start of line
        val circleRadius = 8F
        // The dot sits 23 px right of x, in the label column to the left of timelineX.
        val circleX = x + circleRadius + 15

        // Draw the circle
        paint.color = context.getColor(R.color.widget_text_primary)

        drawCircle(circleX, lineY, circleRadius, paint)

        // Draw the line from circle to right edge
        drawLine(circleX, lineY, timelineEndX, lineY, paint)
    }
}

// Weekday, day number and a list of events
fun Canvas.drawEventsLayout(
    paint: Paint,
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    events: List<EventItem>,
    model: IconModel?
) {
    // Draws the weekday and day number at the top, then below them either today's event cards or a
    // message when the list is empty.
    val primaryColor = themeColor(context, model, R.color.widget_text_primary)
    val textRect = Rect()

    // Weekday Title
    paint.applyMediumTypeface(context)
    paint.textSize = 36F
    paint.color = primaryColor
    val weekdayName = getCurrentWeekdayName().uppercase()
    paint.getTextBounds(weekdayName, 0, weekdayName.length, textRect)
    val weekdayHeight = textRect.height()
    drawText(weekdayName, x, y + weekdayHeight, paint)

    // Day number
    paint.applyRegularTypeface(context)
    paint.textSize = 95F
    paint.color = context.secondaryColor(model, R.color.bg_unidentified)
    val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
    paint.getTextBounds(day, 0, day.length, textRect)
    val dayHeight = textRect.height()
    val dayPadding = 24
    // The day number's baseline sits one weekday height, a 24 px gap and its own height below y.
    drawText(day, x, y + weekdayHeight + dayPadding + dayHeight, paint)

    // Events or No Events Text
    if (events.isEmpty()) {
        // Half the height below the day number, computed as a distance rather than a position; it
        // is added to the header bottom when drawing.
        val centerY = (y + height - (y + weekdayHeight + 24 + dayHeight)) / 2F
        paint.applyRegularTypeface(context)
        paint.textSize = 45F
        paint.color = resolveColor(
            model, ContextCompat.getColor(
                context, R.color.highlighted_text_color
            ), context.secondaryColor(model, R.color.bg_unidentified)
        )

        // Check permission status
        val hasPermission = Utilities.hasPermission(
            context,
            Manifest.permission.READ_CALENDAR
        )

        // Without permission, show the permission text instead
        val text = context.getString(
            when {
                // With permission, an empty list means there really are no events today; without
                // it, queryEvents returned nothing, so the permission message is shown instead.
                hasPermission -> R.string.no_events_today
                else -> R.string.calendar_permission_required
            }
        )

        paint.getTextBounds(text, 0, text.length, textRect)
        // The short no-events message may wrap to two lines; the longer permission message may use
        // five.
        val maxLines = when {
            hasPermission -> 2
            else -> 5
        }

        // The message top is 40 px below the day number without permission, or the centered
        // distance with permission.
        drawWrappedText(
            text,
            width,
            x,
            y + weekdayHeight + dayPadding + dayHeight + (if (!hasPermission) 40F else centerY),
            maxLines = maxLines,
            paint
        )
    } else {
        val textSize = 36F

        // The list starts 36 px below the day number's baseline, reusing the title text size as a
        // gap.
        val eventsStartY = y + weekdayHeight + dayHeight + dayPadding + textSize
        drawEventList(paint, context, x, eventsStartY, width, events, model)
    }
}

// Weekday, day number and a timeline of today's events
fun Canvas.drawTodayLayout(
    paint: Paint,
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    model: IconModel?
) {
    // Draws the weekday and day number, then fills the rest of the column with a 4-hour timeline
    // of all of today's events, including the current-time line.
    val primaryColor = themeColor(context, model, R.color.widget_text_primary)
    val textRect = Rect()

    // Weekday Title
    paint.applyMediumTypeface(context)
    paint.textSize = 36F
    paint.color = primaryColor
    val weekdayName = getCurrentWeekdayName().uppercase()
    paint.getTextBounds(weekdayName, 0, weekdayName.length, textRect)
    val weekdayHeight = textRect.height()
    drawText(weekdayName, x, y + weekdayHeight, paint)

    // Day Number
    paint.applyRegularTypeface(context)
    paint.textSize = 95F
    paint.color = context.secondaryColor(model, R.color.bg_unidentified)
    val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
    paint.getTextBounds(day, 0, day.length, textRect)
    val dayHeight = textRect.height()
    val dayPadding = 24
    drawText(day, x, y + weekdayHeight + dayPadding + dayHeight, paint)

    // Get today's events
    val events = getTodayEvents(context, all = true, -1)

    // Calculate current time for the timeline
    val currentTime = Calendar.getInstance()
    // Today's events are fetched from midnight with no limit, so earlier events can still be
    // placed on the timeline.
    val currentHour = currentTime[Calendar.HOUR_OF_DAY]

    // Timeline range: 4 hours ending 4 hours after the current hour, capped at midnight
    val viewHours = 4
    val startHour = currentHour
    // At 10:00 the window is 10 to 14. At 22:00 endHour is capped at 24 and the start passed on is
    // 20, so the window stays 4 hours long and shifts earlier near midnight.
    val endHour = (startHour + viewHours).coerceAtMost(24)

    // Timeline parameters
    val timelineY = y + weekdayHeight + dayHeight + dayPadding
    // The timeline gets the whole height left below the day number.
    val timelineHeight = height - (timelineY - y)

    // Draw timeline with events
    drawDayTimeline(
        paint, context, x, timelineY, width, timelineHeight,
        events, model, endHour - viewHours, endHour,
        showCurrentTime = true // Show current time indicator
    )
}

// Title and a timeline of tomorrow's events
fun Canvas.drawUpcomingLayout(
    paint: Paint,
    context: Context,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    model: IconModel?
) {
    // Draws an upcoming-events title and a 7-hour timeline for the next day's events, without the
    // current-time line.
    val secondaryColor = context.secondaryColor(model, R.color.bg_unidentified)
    val upcomingColor = resolveColor(
        model,
        ContextCompat.getColor(context, R.color.material_grey_50),
        secondaryColor
    )
    val textRect = Rect()

    // Upcoming Events Title
    paint.applyMediumTypeface(context)
    paint.textSize = 36F
    paint.color = upcomingColor
    // The title is uppercased after loading the string resource.
    val upcomingText = context.getString(R.string.upcoming_events_title).uppercase()
    paint.getTextBounds(upcomingText, 0, upcomingText.length, textRect)
    val upcomingHeight = textRect.height()
    drawText(upcomingText, x, y + upcomingHeight, paint)

    // Calculate position for the timeline
    val timelineY = y + upcomingHeight + 20

    // Get upcoming events
    val events = getUpcomingEvents(context, all = true, -1)

    // If we have events, calculate a reasonable time window
    if (events.isNotEmpty()) {
        val currentTime = Calendar.getInstance()

        // Find the earliest timed event
        val earliestEvent = events.firstOrNull { !it.isAllDay }
        // queryEvents sorts by start time, so the first timed event is the earliest; the window
        // starts at its hour.
        val earliestHour = if (earliestEvent != null) {
            currentTime.timeInMillis = earliestEvent.startTime
            currentTime[Calendar.HOUR_OF_DAY]
        } else {
            // When all events are all-day, the window starts at 9.
            9
        } // Default to 9 AM

        // Timeline range: 7 hours ending 7 hours after the earliest event, capped at midnight
        val viewHours = 7
        val startHour = earliestHour
        // An event starting at 20:00 gives endHour 24 and a passed start of 17, so the window
        // stays 7 hours wide.
        val endHour = (startHour + viewHours).coerceAtMost(24)

        // Calculate timeline height
        val timelineHeight = height - (timelineY - y)

        // Draw the timeline
        drawDayTimeline(
            paint, context, x, timelineY, width, timelineHeight,
            events, model, endHour - viewHours, endHour,
            showCurrentTime = false
        )
    } else {
        // No events, but we'll still show a timeline for 9AM-4PM
        val startHour = 9
        // An empty list still shows a fixed 9 to 16 grid with no overflow row or cards.
        val endHour = 16

        // Calculate timeline height
        val timelineHeight = height - (timelineY - y)

        // Draw the timeline (will show empty)
        drawDayTimeline(
            paint, context, x, timelineY, width, timelineHeight,
            events, model, startHour, endHour
        )
    }
}

/**
 * Lays text out with StaticLayout at the given width, ellipsizing at the end once maxLines is
 * reached. y is the top of the layout, not a baseline.
 */
fun Canvas.drawWrappedText(
    text: String,
    width: Float,
    x: Float,
    y: Float,
    maxLines: Int,
    paint: Paint,
    align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
) {
    val textPaint = TextPaint(paint)
    val staticLayout = StaticLayout.Builder.obtain(
        text,
        0,
        text.length,
        textPaint,
        width.toInt()
    )
        .setAlignment(align)
        .setEllipsize(TextUtils.TruncateAt.END)
        .setMaxLines(maxLines)
        .build()
    // Save and restore undo the translate, so later drawing is not shifted.
    save()
    translate(x, y)
    staticLayout.draw(this)
    restore()
}

// Build a grid with all the days of the current month
fun buildMonthRows(): MutableList<List<Composer>> {
    // The first row holds seven weekday labels in Monday-first order, and the following rows are
    // Monday-to-Sunday weeks.
    val rows: MutableList<List<Composer>> = mutableListOf()

    // Add days of week header
    val daysOfWeek = listOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс") // First 2 letters

    // Only the last two labels are flagged as weekend, matching Saturday and Sunday in the week
    // rows.
    rows += daysOfWeek.map {
        val isWeekend = it == "Сб" || it == "Вс"
        Composer(text = it, isWeekend = isWeekend)
    }

    // Set calendar to first day of month
    val today = Calendar.getInstance()
    val calendar = Calendar.getInstance()
    // Starts at the first day of the current month in the default time zone.
    calendar[Calendar.DAY_OF_MONTH] = 1

    // Find the monday of that week
    while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
        // Steps back one day at a time to the Monday on or before the 1st: a month starting on
        // Thursday goes back three days.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
    }

    // Up to 6 week rows; only rows containing a day of the current month are kept
    for (row in 0 until 6) {
        // Six rows cover the longest layout: a 31-day month whose 1st is a Sunday. A row is kept
        // only if it holds at least one day of this month.
        var thisWasTheMonth = false

        val rowsOfDays = (0 until 7).map {
            val dayText: String
            // Days from neighbouring months get empty text but still carry their today and weekend
            // flags.
            val isCurrentMonth = calendar[Calendar.MONTH] == today[Calendar.MONTH]

            if (isCurrentMonth) {
                val day = calendar[Calendar.DAY_OF_MONTH].toString()
                dayText = day
                thisWasTheMonth = true
            } else {
                dayText = ""
            }

            // Compares year, month and day, so only today's cell is marked.
            val isCurrentDay = calendar.isSameDay(today)
            val isWeekend = calendar.isWeekend()
            val current = Composer(dayText, isCurrentDay, isWeekend)

            // Move to the next day
            calendar.add(Calendar.DATE, 1)

            return@map current
        }

        // This drops trailing rows that contain no day of the current month.
        if (thisWasTheMonth) {
            rows += rowsOfDays
        }
    }

    return rows
}

// Widget bitmap creation methods
fun createWeekBitmap(
    context: Context,
    width: Int,
    height: Int,
    model: IconModel?
): Bitmap {
    // Two columns: today's first two events on the left; on the right, either the month grid or
    // the remaining events.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Three 55 px gaps (left, middle, right): width 1000 gives columns of (1000 - 165) / 2 = 417.5
    // px.
    val padding = 55F
    val totalWidth = width - padding * 3 // Left padding, center gap, right padding
    val columnWidth = totalWidth / 2F
    val contentHeight = height - padding * 2

    // Uses the defaults: events from now on, at most 5.
    val todayEvents = getTodayEvents(context)
    val visibleEvents = todayEvents.take(2) // Get the next 2 events

    // Left column: Events
    canvas.drawEventsLayout(
        paint, context, padding, padding, columnWidth, contentHeight,
        visibleEvents, model
    )

    // Right column: Month Grid or More events
    if (todayEvents.size < 3) {
        // With fewer than three events, everything fits on the left and the month grid fills the
        // right.
        canvas.drawMonthGrid(
            paint,
            context,
            padding + columnWidth + padding,
            padding,
            columnWidth,
            contentHeight,
            model
        )
    } else {
        // Otherwise events from the third onward (at most three, given the limit of 5) fill the
        // right column.
        canvas.drawEventList(
            paint, context, padding + columnWidth + padding, padding, columnWidth,
            todayEvents.subList(2, todayEvents.size), model
        )
    }

    return bitmap
}

fun createAgendaBitmap(
    context: Context,
    width: Int,
    height: Int,
    model: IconModel?
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val padding = 55F

    // The permission check picks the layout: with it, two columns with today's and the next day's
    // timelines; without it, a full-width prompt.
    if (Utilities.hasPermission(context, Manifest.permission.READ_CALENDAR)) {
        // Calculate column widths and positions
        val totalWidth = width - padding * 3 // Left padding, center gap, right padding
        val columnWidth = totalWidth / 2F
        val contentHeight = height - padding * 2

        // Left column: Today Layout
        canvas.drawTodayLayout(paint, context, padding, padding, columnWidth, contentHeight, model)

        // Right column: Upcoming Layout
        canvas.drawUpcomingLayout(
            paint,
            context,
            padding + columnWidth + padding,
            padding,
            columnWidth,
            contentHeight,
            model
        )
    } else {
        // Permission prompt layout when no permission
        canvas.drawPermissionPrompt(
            paint,
            context,
            padding,
            padding,
            width.toFloat() - padding,
            height.toFloat() - padding,
            model
        )
    }

    return bitmap
}

fun createMonthBitmap(context: Context, model: IconModel?): Bitmap {
    // A fixed 512 px square, which leaves 402 px of content inside the 55 px padding.
    val bitmapWidth = 512
    val bitmapHeight = 512
    val monthBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(monthBitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Calculate draw parameters
    val padding = 55F
    val contentWidth = bitmapWidth - padding * 2
    val contentHeight = bitmapHeight - padding * 2

    // Draw the grid onto the new bitmap
    canvas.drawMonthGrid(paint, context, padding, padding, contentWidth, contentHeight, model)

    return monthBitmap
}

fun createDayEventsBitmap(context: Context, model: IconModel?): Bitmap {
    // A fixed 512 px square showing the weekday, day number and up to two of today's events.
    val bitmapWidth = 512
    val bitmapHeight = 512
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Calculate draw parameters
    val padding = 55F
    val contentWidth = bitmapWidth - padding * 2
    val contentHeight = bitmapHeight - padding * 2

    // Events from now on, at most 5; only the first two are drawn.
    val todayEvents = getTodayEvents(context)
    val visibleEvents = todayEvents.take(2) // Get the next 2 events

    // Draw onto the new bitmap
    canvas.drawEventsLayout(
        paint,
        context,
        padding,
        padding,
        contentWidth,
        contentHeight,
        visibleEvents,
        model
    )

    return bitmap
}

// Common Helper methods

fun getCurrentMonthName(): String {
    // The full month name for the current date in the default locale, using the "MMMM" pattern.
    return DateFormat.format("MMMM", Date()).toString()
}

fun getCurrentWeekdayName(): String {
    // The full weekday name for the current date in the default locale, using the "EEEE" pattern.
    return DateFormat.format("EEEE", Date()).toString()
}

// Formats a time as HH:mm
fun formatTime(timeMillis: Long): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMillis
    val hour = calendar[Calendar.HOUR_OF_DAY].toString()
    // Zero-pads single digits in the default time zone: 9:05 becomes "09:05".
    val fullHourTime = if (hour.length == 1) "0$hour" else hour
    val minute = calendar[Calendar.MINUTE].toString()
    val fullMinuteTime = if (minute.length == 1) "0$minute" else minute
    return "$fullHourTime:$fullMinuteTime"
}

// Get today's events using our provider
fun getTodayEvents(
    context: Context,
    all: Boolean = false,
    limit: Int = 5
): List<EventItem> {
    // Day offset 0. With the defaults, the range starts at the current moment and returns at most
    // 5 events.
    return queryEvents(context, dayOfCals = 0, all, limit)
}

// Get upcoming events using our provider
fun getUpcomingEvents(
    context: Context,
    all: Boolean,
    limit: Int
): List<EventItem> {
    // Day offset 1, the next calendar day, always queried from its midnight.
    return queryEvents(context, dayOfCals = 1, all, limit)
}

// Helper to query events with specific day range
fun queryEvents(
    context: Context, dayOfCals: Int, all: Boolean, limit: Int
): List<EventItem> {
    // Check READ_CALENDAR permission
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
        // Without READ_CALENDAR, no query is made and the result is empty.
        return emptyList()
    }

    val calendar = Calendar.getInstance()
    // Moves to the target day, keeping the current time of day.
    calendar.add(Calendar.DAY_OF_MONTH, dayOfCals)

    // Store the current day for comparison
    val today = calendar[Calendar.DATE]

    // If we want all events, we start from the beginning of the day
    // Otherwise we start from the current time for today's events
    val startMillis = if (all || dayOfCals != 0) {
        // Set to start of day
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.timeInMillis
    } else {
        // For today without all, the range starts at the current moment.
        calendar.timeInMillis
    }

    // Set calendar to end of day
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    val endMillis = calendar.timeInMillis
    // A copy of the end of the target day, used to tell whether an event began on that day.
    val dayCalendar = calendar.clone() as Calendar

    val projection = arrayOf(
        CalendarContract.Instances.EVENT_ID, // Event ID
        CalendarContract.Instances.TITLE, // Title
        CalendarContract.Instances.BEGIN, // Start time
        CalendarContract.Instances.END, // End time
        CalendarContract.Instances.ALL_DAY, // All day event flag
        CalendarContract.Instances.DISPLAY_COLOR // Event color
    )

    // Define a builder for querying events
    val uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
    // The Instances URI takes the range start and end millis as appended path segments.
    ContentUris.appendId(uriBuilder, startMillis)
    ContentUris.appendId(uriBuilder, endMillis)

    val selection = null // No selection (return all events in the range)
    val selectionArgs = null // No selection arguments

    // Sort events by start time
    var sortOrder = "${CalendarContract.Instances.BEGIN} ASC"

    // Add limit if specified
    if (limit != -1) {
        // A limit of -1 leaves the sort clause without LIMIT; any other value appends it.
        sortOrder += " LIMIT $limit"
    }

    val eventItems: MutableList<EventItem> = ArrayList()

    try {
        context.contentResolver.query(
            uriBuilder.build(), projection, selection, selectionArgs, sortOrder
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 title, 2 begin, 3 end, 4
                // all-day flag, 5 display color.
                try {
                    // Read the event info for each event
                    val isAllDay = if (cursor.isNull(4)) 0 else cursor.getInt(
                        4
                    ) // returns an integer, (1 = true, 0 = false)
                    val beginTime = if (cursor.isNull(2)) 0L else cursor.getLong(2)
                    val endTime = if (cursor.isNull(3)) 0L else cursor.getLong(3)

                    // Check if an event is of the day we're looking for
                    calendar.timeInMillis = beginTime
                    // All-day instances are stored at UTC day boundaries, so their date is read in
                    // UTC; timed events use the local calendar.
                    val beginDay = if (isAllDay == 1) {
                        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = beginTime }[Calendar.DATE]
                    } else {
                        calendar[Calendar.DATE]
                    }

                    // Skip any all-day events that belong to the day before or after
                    if (isAllDay == 1 && beginDay != today) {
                        // Only the day-of-month is compared with the target day, which drops
                        // all-day events from an adjacent day.
                        continue
                    }

                    // Clamp to the start of the range if the event began on an earlier day
                    var beginMillis: Long = beginTime
                    // The start is clamped only for events that began before the range on another
                    // day. An event from earlier today that started before now keeps its real
                    // start.
                    if (beginTime < startMillis && !calendar.isSameDay(dayCalendar)) {
                        beginMillis = startMillis
                    }

                    // Clamp to the end of the range if the event ends on a later day
                    var eventEndMillis: Long = endTime
                    // Events running past the end of the day are cut to 23:59:59.999.
                    if (endTime > endMillis) {
                        eventEndMillis = endMillis
                    }

                    // The label uses the unclamped times, so an overnight event reads "22:00 -
                    // 01:00" while its stored start and end are clamped.
                    val time = if (isAllDay == 1) context.getString(R.string.all_day_event) else {
                        "${formatTime(beginTime)} - ${formatTime(endTime)}"
                    }

                    val eventId = if (cursor.isNull(0)) 0L else cursor.getLong(0)
                    val dirtyTitle = if (cursor.isNull(1)) null else cursor.getString(1)
                    // A null or empty title is replaced by the untitled-event string.
                    val eventTitle: String = if (dirtyTitle != null && dirtyTitle.isNotEmpty()) {
                        dirtyTitle
                    } else {
                        context.getString(R.string.untitled_event)
                    }
                    val displayColor: Int = cursor.getInt(5) // color format

                    // Add the event to the list
                    val item = EventItem(
                        eventId, eventTitle, time, displayColor, beginMillis, eventEndMillis, isAllDay == 1
                    )
                    // A row that throws while being read is skipped. A failing query is printed,
                    // and whatever was collected so far is returned.
                    eventItems.add(item)
                } catch (_: Throwable) {
                    // Skip rows that cannot be read
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return eventItems
}

// Check if two events overlap in time
fun eventsOverlap(
    startTime1: Long,
    endTime1: Long,
    startTime2: Long,
    endTime2: Long
): Boolean {
    // The inequalities are strict, so back-to-back events such as 10-11 and 11-12 do not overlap.
    return startTime1 < endTime2 && startTime2 < endTime1
}

// Extension function to check if two calendars are on the same day
fun Calendar.isSameDay(calendar: Calendar): Boolean {
    // Compares the year, month and day fields, each in its calendar's own time zone.
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
            get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
            get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
}

// Extension function to check if a calendar's day of week is weekend
fun Calendar.isWeekend() = this[Calendar.DAY_OF_WEEK] in setOf(
    Calendar.SUNDAY,
    Calendar.SATURDAY
)

fun Paint.applyBoldTypeface(context: Context) {
    // Sets the bold product font, loaded through TypefaceCache from its font resource.
    typeface = TypefaceCache.getInstance().loadTypeface(
        context, R.font.product_font_bold
    )
}

fun Paint.applyRegularTypeface(context: Context) {
    // Sets the regular product font, loaded through TypefaceCache.
    typeface = TypefaceCache.getInstance().loadTypeface(
        context, R.font.product_font_regular
    )
}

fun Paint.applyMediumTypeface(context: Context) {
    // Sets the medium product font, loaded through TypefaceCache.
    typeface = TypefaceCache.getInstance().loadTypeface(
        context, R.font.product_font_medium
    )
}
