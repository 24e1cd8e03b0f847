package app.calculator2

import android.content.Context
import java.util.Calendar

/**
 * Labels of the history's day headers: the weekday names (weekday0 is Sunday, as
 * Calendar.DAY_OF_WEEK - 1), "today", and the header of everything older than a week.
 */
data class DayLabels(
    val weekday0: String,
    val weekday1: String,
    val weekday2: String,
    val weekday3: String,
    val weekday4: String,
    val weekday5: String,
    val weekday6: String,
    val other: String,
    val today: String
) {
    val weekdays: List<String> get() = listOf(weekday0, weekday1, weekday2, weekday3, weekday4, weekday5, weekday6)
}

/** Groups history rows by day: today, each of the six days before, then everything older. */
object DateUtils {
    /** The group of a row saved at timestamp (epoch milliseconds); unreadable dates count as old. */
    fun getDateGroup(timestamp: String, labels: DayLabels, now: Long = System.currentTimeMillis()): String {
        val millis = timestamp.toLongOrNull() ?: return labels.other
        val days = daysBetween(millis, now)
        return when {
            days <= 0 -> labels.today
            days < 7 -> labels.weekdays[dayOfWeek(millis)]
            else -> labels.other
        }
    }

    fun formatHeader(group: String): String = group

    /** Sections run newest first: today 0, then 1..6 days ago, then the older rows (7). */
    fun getSortOrder(group: String, labels: DayLabels, now: Long = System.currentTimeMillis()): Int {
        if (group == labels.today) return 0
        val index = labels.weekdays.indexOf(group)
        if (index < 0) return 7
        val daysAgo = (dayOfWeek(now) - index + 7) % 7
        return if (daysAgo == 0) 7 else daysAgo
    }

    private fun dayOfWeek(millis: Long): Int =
        Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.DAY_OF_WEEK) - 1

    private fun daysBetween(from: Long, to: Long): Int {
        val start = startOfDay(from)
        val end = startOfDay(to)
        return Math.round((end - start) / (24.0 * 60 * 60 * 1000)).toInt()
    }

    private fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/** Tablets get the history beside the keypad: at least 600dp on the short side. */
fun isTabletDevice(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
