/*
 * Date and text helpers: title-casing words, labeling a timestamp as today, yesterday or a
 * dd-MM-yyyy date, and formatting UTC ISO-8601 timestamps.
 */
package app.ai

import android.content.Context
import com.elsanor.common.ai_lib.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Everything is lowercased first, so "hELLO wORLD" becomes "Hello World". Repeated spaces produce
 * empty words, which are kept.
 */
fun String.capitalizeWords(): String {
    return lowercase(Locale.ROOT).split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
}

fun formatRelativeDate(date: Long, context: Context): String {
    val today = Calendar.getInstance()
    val messageDate = Calendar.getInstance().apply { timeInMillis = date }

    return when {
        isSameDay(today, messageDate) -> {
            context.getString(R.string.today)
        }
        isYesterday(today, messageDate) -> {
            context.getString(R.string.yesterday)
        }
        else -> {
            val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            formatter.format(Date(date))
        }
    }
}

/**
 * Comparing year and day of year ignores the time of day, in the calendars' default time zone.
 */
private fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
    return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
            calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
}

/**
 * The one-day subtraction rolls over year boundaries, so on 1 January this matches 31 December.
 */
private fun isYesterday(today: Calendar, messageDate: Calendar): Boolean {
    val yesterday = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -1)
    }
    return isSameDay(yesterday, messageDate)
}



/**
 * The Z is a literal and the zone is forced to UTC, so 0 formats as 1970-01-01T00:00:00.000Z.
 */
fun formatIsoTimestamp(timestamp: Long): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(timestamp))
}
