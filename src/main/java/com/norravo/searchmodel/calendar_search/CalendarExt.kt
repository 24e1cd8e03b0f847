/*
 * Reads upcoming event instances from the Android calendar provider, and formats epoch
 * milliseconds as local-time text. eventsNextDays first checks READ_CALENDAR. It then queries the
 * Instances table for the window from now to daysAhead days later, sorted by start time, and maps
 * each row into an EventDetail. Fields it does not read are left null. Failures during the query
 * or the iteration are logged, not thrown, and the caller gets whatever rows were collected.
 */
package com.norravo.searchmodel.calendar_search

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@SuppressLint("Range")
fun eventsNextDays(context: Context, daysAhead: Int = 30): List<EventDetail> {
    // Without the permission the function returns an empty list before any query is made.
    if (ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_CALENDAR
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return emptyList()
    }

    val eventList = mutableListOf<EventDetail>()
    val now = System.currentTimeMillis()

    // Instances URI for querying events
    val builder: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
    // The Instances URI takes the window's begin and end as millisecond path segments.
    builder.appendPath(now.toString())
    // daysAhead is widened to Long before multiplying, so 30 days gives 2,592,000,000 ms. That
    // value is above Int's maximum of 2,147,483,647.
    builder.appendPath((now + daysAhead.toLong() * 24 * 60 * 60 * 1000).toString()) // Add N days in ms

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
        CalendarContract.Instances.ORGANIZER,
    )

    // If the query throws, the cursor stays null, the use block is skipped, and an empty list is
    // returned.
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(
            builder.build(),
            projection,
            null,
            null,
            CalendarContract.Instances.BEGIN + " ASC"
        )
    } catch (e: Exception) {
        Log.e("CalendarExt", "Error querying calendar instances", e)
    }

    // use closes the cursor even when reading a row throws.
    cursor?.use {
        try {
            while (it.moveToNext()) {
                val eventId = it.getLong(it.getColumnIndex(CalendarContract.Instances.EVENT_ID))
                val begin = it.getLong(it.getColumnIndex(CalendarContract.Instances.BEGIN))
                val end = it.getLong(it.getColumnIndex(CalendarContract.Instances.END))
                val title =
                    it.getString(it.getColumnIndex(CalendarContract.Instances.TITLE)) ?: ""
                val description =
                    it.getString(it.getColumnIndex(CalendarContract.Instances.DESCRIPTION)) ?: ""
                val location =
                    it.getString(it.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION)) ?: ""
                // The timezone is kept nullable, unlike the other text columns, which fall back to
                // "".
                val timezone = it.getString(
                    it.getColumnIndex(
                        CalendarContract.Instances.EVENT_TIMEZONE
                    )
                )
                // ALL_DAY is stored as an integer, and only the value 1 counts as all-day.
                val isAllDay =
                    it.getInt(it.getColumnIndex(CalendarContract.Instances.ALL_DAY)) == 1
                val rrule =
                    it.getString(it.getColumnIndex(CalendarContract.Instances.RRULE)) ?: ""
                val organizer =
                    it.getString(it.getColumnIndex(CalendarContract.Instances.ORGANIZER)) ?: ""

                // The arguments are positional, and each null fills a field this query does not
                // read.
                eventList.add(
                    EventDetail(
                        eventId,
                        null,
                        title,
                        description,
                        location,
                        begin,
                        end,
                        timezone,
                        isAllDay,
                        rrule,
                        null,
                        null,
                        null,
                        organizer,
                        null,
                        null,
                    )
                )
            }
        } catch (e: Exception) {
            // An exception partway through keeps the events already added to eventList.
            Log.e("CalendarExt", "Error iterating calendar cursor", e)
        }
    }
    Log.d("CalendarExt", "eventsNextDays: " + eventList.size)
    return eventList
}

/**
 * A new SimpleDateFormat is built for each call, using the given pattern and locale.
 */
fun Long.toLocalTimeString(
    pattern: String = "EEEE, MMM dd, yyyy HH:mm",
    locale: Locale = Locale.getDefault()
): String {
    val sdf = SimpleDateFormat(pattern, locale)
    // The device's default zone is always used, so the event's own EVENT_TIMEZONE has no effect
    // here.
    sdf.timeZone = TimeZone.getDefault()
    return sdf.format(Date(this))
}
