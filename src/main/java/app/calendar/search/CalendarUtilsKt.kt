/*
 * Reads upcoming event occurrences from the Android calendar provider and formats an event's time
 * span as a locale-dependent string. queryEventsNextDays builds one CalendarEvent per instance row
 * in a window starting now. formatEvent passes an event's start, end, all-day flag and timezone to
 * formatEventTime, which picks one of four layouts by whether the event is all-day and whether it
 * ends on its start day.
 */
package app.calendar.search

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CalendarContract
import android.util.Log
import androidx.core.content.ContextCompat
import com.norravo.searchmodel.R
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Without the READ_CALENDAR grant it returns an empty list instead of throwing, so callers cannot
 * tell denied access from having no events.
 */
fun queryEventsNextDays(context: Context, daysAhead: Int): List<CalendarEvent> {
    // Check permission
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
        != PackageManager.PERMISSION_GRANTED) {
        return emptyList()
    }

    val result = mutableListOf<CalendarEvent>()
    val now = System.currentTimeMillis()
    // The toLong conversion keeps the product in Long arithmetic; 30 days gives 2,592,000,000 ms,
    // which is beyond Int range.
    val endTime = now + daysAhead.toLong() * 24 * 60 * 60 * 1000L

    // The Instances URI takes begin and end as path segments and yields each occurrence of a
    // recurring event within that window, not one row per event.
    val uri = CalendarContract.Instances.CONTENT_URI.buildUpon()
        .appendPath(now.toString())
        .appendPath(endTime.toString())
        .build()

    val projection = arrayOf(
        CalendarContract.Instances.EVENT_ID,
        CalendarContract.Instances.BEGIN,
        CalendarContract.Instances.END,
        CalendarContract.Instances.TITLE,
        CalendarContract.Instances.DESCRIPTION,
        CalendarContract.Instances.EVENT_LOCATION,
        CalendarContract.Instances.EVENT_TIMEZONE,
        CalendarContract.Instances.ALL_DAY,
        CalendarContract.Instances.RRULE,
        CalendarContract.Instances.ORGANIZER
    )

    // A query failure is logged and becomes null, so the use block is skipped and an empty list is
    // returned.
    val cursor: Cursor? = try {
        context.contentResolver.query(uri, projection, null, null, CalendarContract.Instances.BEGIN + " ASC")
    } catch (e: Exception) {
        Log.e("CalendarExt", "Error querying calendar instances", e)
        null
    }
    // use closes the cursor even if reading fails, and an exception partway through keeps the rows
    // already added.
    cursor?.use { c ->
        try {
            while (c.moveToNext()) {
                // Null text columns become empty strings, while timezone stays nullable so
                // parseZoneId can fall back; fields the projection does not read are left null.
                val event = CalendarEvent(
                    id = c.getLong(c.getColumnIndex(CalendarContract.Instances.EVENT_ID)),
                    calendarId = null,
                    title = c.getString(c.getColumnIndex(CalendarContract.Instances.TITLE)) ?: "",
                    description = c.getString(c.getColumnIndex(CalendarContract.Instances.DESCRIPTION)) ?: "",
                    location = c.getString(c.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION)) ?: "",
                    dateStart = c.getLong(c.getColumnIndex(CalendarContract.Instances.BEGIN)),
                    dateEnd = c.getLong(c.getColumnIndex(CalendarContract.Instances.END)),
                    timezone = c.getString(c.getColumnIndex(CalendarContract.Instances.EVENT_TIMEZONE)),
                    allDay = c.getInt(c.getColumnIndex(CalendarContract.Instances.ALL_DAY)) == 1,
                    rrule = c.getString(c.getColumnIndex(CalendarContract.Instances.RRULE)) ?: "",
                    rdate = null,
                    exdate = null,
                    duration = null,
                    organizer = c.getString(c.getColumnIndex(CalendarContract.Instances.ORGANIZER)) ?: "",
                    availability = null,
                    accessLevel = null
                )
                result.add(event)
            }
        } catch (e: Exception) {
            Log.e("CalendarExt", "Error iterating calendar cursor", e)
        }
    }
    Log.d("CalendarExt", "eventsNextDays: ${result.size}")

    return result
}


/**
 * The allDayLabel default is read from resources on each call unless the caller supplies one.
 */
fun CalendarEvent.formatEvent(
    context: Context,
    locale: Locale = Locale.getDefault(),
    allDayLabel: String = context.getString(R.string.all_day)
): String = context.formatEventTime(dateStart, dateEnd, allDay, timezone, locale, allDayLabel)

fun Context.formatEventTime(
    startMillis: Long?,
    endMillis: Long?,
    allDay: Boolean,
    timezone: String?,
    locale: Locale,
    allDayLabel: String
): String {
    // Without a start there is nothing to show. A missing end falls back to the start, which gives
    // a zero-length span.
    if(startMillis == null) return ""

    // For example, 1,700,000,000 is read as seconds and becomes 1,700,000,000,000 ms.
    val startMs = toEpochMillis(startMillis)
    val endMs = toEpochMillis(endMillis ?: startMillis)

    val zone = parseZoneId(timezone)
    val startZdt = Instant.ofEpochMilli(startMs).atZone(zone)
    // An all-day end is exclusive midnight, so step back to the last covered day.
    val endZdt = Instant.ofEpochMilli(if (allDay && endMs > startMs) endMs - 1 else endMs).atZone(zone)

    // Dates are compared in the event's zone, so a span that crosses midnight there uses the
    // two-date layout.
    val sameDay = startZdt.toLocalDate() == endZdt.toLocalDate()

    val timeFmt = DateTimeFormatter.ofPattern("HH:mm", locale)
    val dowFmt = DateTimeFormatter.ofPattern("EEE", locale)         // Mon, Tue
    val dateFmt = DateTimeFormatter.ofPattern("MMMM d", locale)     // August 11

    return if (allDay) {
        // All-day: show day only (and range if multiple days)
        if (sameDay) {
            "${dowFmt.format(startZdt)}, ${dateFmt.format(startZdt)}, $allDayLabel"
        } else {
            "${dowFmt.format(startZdt)}, ${dateFmt.format(startZdt)} – " +
                "${dowFmt.format(endZdt)}, ${dateFmt.format(endZdt)}, $allDayLabel"
        }
    } else {
        // Timed event
        if (sameDay) {
            // 20:00-21:00 Mon, August 11
            val st = timeFmt.format(startZdt)
            val et = timeFmt.format(endZdt)
            "$st-$et ${dowFmt.format(startZdt)}, ${dateFmt.format(startZdt)}"
        } else {
            // 20:00 Mon, August 11 – 20:20 Mon, August 12
            val s = "${timeFmt.format(startZdt)} ${dowFmt.format(startZdt)}, ${dateFmt.format(startZdt)}"
            val e = "${timeFmt.format(endZdt)} ${dowFmt.format(endZdt)}, ${dateFmt.format(endZdt)}"
            "$s – $e"
        }
    }
}

/**
 * A null, blank or unrecognized zone id falls back to the device default zone instead of throwing.
 */
private fun parseZoneId(timezone: String?): java.time.ZoneId =
    try { if (timezone.isNullOrBlank()) java.time.ZoneId.systemDefault()
    else java.time.ZoneId.of(timezone) } catch (_: Exception) { java.time.ZoneId.systemDefault() }


// Values below 10^10 are treated as seconds and converted to milliseconds
private fun Long.toEpochMillis(): Long =
    if (this < 10_000_000_000L) this * 1000 else this
