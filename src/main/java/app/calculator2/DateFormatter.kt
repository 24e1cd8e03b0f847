/*
 * Turns a timestamp string into a relative label such as today, last week, a month or a year.
 * parseDate accepts 13-digit epoch milliseconds or "dd/MM/yyyy HH:mm:ss" through one shared
 * formatter. formatRelativeDate compares the date with the current time and tests the buckets from
 * newest to oldest. categoryIndex turns a returned label back into a sort rank, with 0 as the most
 * recent.
 */
package app.calculator2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateFormatter {
    private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
    private val calendar = Calendar.getInstance()

    private fun isPreviousMonth(calendar: Calendar, otherCalendar: Calendar): Boolean {
        val currentMonth = calendar[Calendar.MONTH]
        val currentYear = calendar[Calendar.YEAR]
        val otherMonth = otherCalendar[Calendar.MONTH]
        val otherYear = otherCalendar[Calendar.YEAR]

        // MONTH is zero-based, so the month before January (0) is December of the year before.
        return if (currentMonth == Calendar.JANUARY) {
            otherMonth == Calendar.DECEMBER && otherYear == currentYear - 1
        } else {
            otherMonth == currentMonth - 1 && otherYear == currentYear
        }
    }

    private fun isPreviousWeek(calendar: Calendar, otherCalendar: Calendar): Boolean {
        val currentYear = calendar[Calendar.YEAR]
        val currentWeek = calendar[Calendar.WEEK_OF_YEAR]
        val otherYear = otherCalendar[Calendar.YEAR]
        val otherWeek = otherCalendar[Calendar.WEEK_OF_YEAR]

        // Only weeks within the same calendar year count, and week numbering follows the default
        // Calendar's locale.
        return currentYear == otherYear && (currentWeek - otherWeek) == 1
    }

    private fun isSameMonth(calendar: Calendar, otherCalendar: Calendar): Boolean =
        calendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR] &&
                calendar[Calendar.MONTH] == otherCalendar[Calendar.MONTH]

    private fun isSameWeek(calendar: Calendar, otherCalendar: Calendar): Boolean =
        calendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR] &&
                calendar[Calendar.WEEK_OF_YEAR] == otherCalendar[Calendar.WEEK_OF_YEAR]

    private fun isSameYear(calendar: Calendar, otherCalendar: Calendar): Boolean =
        calendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]

    fun formatRelativeDate(dateString: String, dateStrings: DateStrings): String = try {
        val date = parseDate(dateString) ?: return dateString
        val today = Calendar.getInstance()
        val otherDate = Calendar.getInstance().apply { time = date }
        val diffInMillis = today.timeInMillis - otherDate.timeInMillis
        // toDays truncates, so this counts whole 24-hour spans: a date 30 hours ago gives 1 and
        // "yesterday", even when it falls two calendar days back.
        val days = TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()

        when {
            days == 0 -> dateStrings.today
            days == 1 -> dateStrings.yesterday
            days == 2 -> dateStrings.dayBefore
            // The first matching case wins, so a date 2 days back is dayBefore even when it is in
            // the same week.
            days <= 7 && isSameWeek(today, otherDate) -> dateStrings.thisWeek
            days <= 14 && isPreviousWeek(today, otherDate) -> dateStrings.lastWeek
            isSameMonth(today, otherDate) -> dateStrings.thisMonth
            isPreviousMonth(today, otherDate) -> dateStrings.lastMonth
            else -> {
                val yearMonthValue = when {
                    isSameYear(today, otherDate) -> {
                        // Calendar months are zero-based, so March (2) is passed to monthFormat as
                        // 3.
                        val month = otherDate[Calendar.MONTH] + 1
                        // Use the string with placeholder and format it with the month
                        String.format(dateStrings.monthFormat, month)
                    }
                    else -> {
                        val year = otherDate[Calendar.YEAR]
                        // Use the string with placeholder and format it with the year
                        String.format(dateStrings.yearFormat, year)
                    }
                }
                yearMonthValue
            }
        }
    } catch (e: Exception) {
        // Any failure, including a monthFormat or yearFormat that doesn't fit its argument,
        // returns the input unchanged.
        dateString
    }

    // Identity function
    fun identity(dateCategory: String): String = dateCategory

    // Ordinal of a date category, from the most recent one
    fun categoryIndex(dateCategory: String, dateStrings: DateStrings): Int = when {
        dateCategory == dateStrings.today -> 0      // Most recent
        dateCategory == dateStrings.yesterday -> 1
        dateCategory == dateStrings.dayBefore -> 2
        dateCategory == dateStrings.thisWeek -> 3
        dateCategory == dateStrings.lastWeek -> 4
        dateCategory == dateStrings.thisMonth -> 5
        dateCategory == dateStrings.lastMonth -> 6
        // Month and year labels are matched by prefix, so they rank 7 and 8 only if monthFormat
        // and yearFormat produce text starting with "Month " or "Year ".
        dateCategory.startsWith("Month ") -> 7
        dateCategory.startsWith("Year ") -> 8
        else -> 9                                    // Fallback
    }

    fun parseDate(dateString: String): Date? = try {
        when {
            // Exactly 13 digits are read as epoch milliseconds; any other text goes to the shared
            // pattern, and a parse failure yields null.
            dateString.matches(Regex("^\\d{13}$")) -> Date(dateString.toLong())
            else -> dateTimeFormat.parse(dateString)
        }
    } catch (e: Exception) {
        null
    }
}
