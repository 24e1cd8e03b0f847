/*
 * Turns a millisecond count into display text: two fixed-width colon forms (one with hundredths
 * after a comma) and a word form built from string resources. It also has two helpers that turn
 * hours or minutes into seconds. Each formatter splits the count the same way: whole hours, then
 * the minutes left after those hours, then the seconds left after whole minutes.
 */
package app.clock

import android.content.Context

import com.elsanor.clockios.lib.R

import java.util.concurrent.TimeUnit

object DurationFormat {
    fun formatCentiseconds(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        // Minutes within the hour: 3725000 ms gives toHours 1 and toMinutes 62, so 62 - 60 = 2.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        // Seconds left after all whole minutes: for 3725000 ms, 3725 - 62 * 60 = 5.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        // Hundredths are truncated, not rounded: 1239 ms gives 239 / 10 = 23.
        val centiseconds = (millis % 1000) / 10

        // The hours field appears only when it is above zero and has no upper cap, so 3725000
        // gives "01:02:05,00" and 65230 gives "01:05,23".
        return if (hours > 0) {
            String.format("%02d:%02d:%02d,%02d", hours, minutes, seconds, centiseconds)
        } else {
            String.format("%02d:%02d,%02d", minutes, seconds, centiseconds)
        }
    }

    fun formatClock(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millis)
        )

        // Same split without the fraction, which is dropped rather than rounded, so 59999 ms shows
        // "00:59" and 3725000 shows "01:02:05".
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
    fun formatLocalized(millis: Long, context: Context): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millis)
        )

        // Zero parts are left out, so 0 ms gives an empty string. Hours and seconds pick hrs or secs
        // above one and hr or sec at exactly one; minutes always use min.
        val hourText = if (hours > 0) "$hours ${context.getString(if (hours > 1) R.string.hrs else R.string.hr)}" else null
        val minuteText = if (minutes > 0) "$minutes ${context.getString(R.string.min)}" else null
        val secondText = if (seconds > 0) "$seconds ${context.getString(if (seconds > 1) R.string.secs else R.string.sec)}" else null

        // ", " goes only between present parts: 3661000 ms gives "1 Hr, 1 Min, 1 Sec" with the resource
        // text.
        val result = StringBuilder()
        if (!hourText.isNullOrEmpty()) result.append(hourText)
        if (!minuteText.isNullOrEmpty()) {
            if (result.isNotEmpty()) result.append(", ")
            result.append(minuteText)
        }
        if (!secondText.isNullOrEmpty()) {
            if (result.isNotEmpty()) result.append(", ")
            result.append(secondText)
        }
        return result.toString()
    }
    /**
     * TimeUnit conversions clamp to Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
     */
    fun hoursToSeconds(hours: Long): Long = TimeUnit.HOURS.toSeconds(hours)
    fun minutesToSeconds(minutes: Long): Long = TimeUnit.MINUTES.toSeconds(minutes)
}
