/*
 * Converts millisecond and second counts between units and renders them as text: a date via
 * DateFormat, a stopwatch readout with centiseconds, a compact clock-style duration and a worded
 * duration built from localized unit strings. The three duration formatters split the value the
 * same way: whole hours first, then the minutes left within the hour, then the seconds left within
 * the minute.
 */
@file:JvmName("LongKt")

package com.elsanor.clockios.lib.common

import android.content.Context
import android.text.format.DateFormat
import com.elsanor.clockios.lib.R
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

val Long.secondsToMillis get() = TimeUnit.SECONDS.toMillis(this)
val Long.minuteToSeconds get() = TimeUnit.MINUTES.toSeconds(this)
val Long.hourToSeconds get() = TimeUnit.HOURS.toSeconds(this)
/**
 * These conversions to coarser units truncate, so 1999 ms gives 1 second.
 */
val Long.millisToSeconds get() = TimeUnit.MILLISECONDS.toSeconds(this)
val Long.millisToHours get() = TimeUnit.MILLISECONDS.toHours(this)
val Long.millisToMinutes get() = TimeUnit.MILLISECONDS.toMinutes(this)

/**
 * Formats this epoch-millisecond value in a Calendar for the default locale; the default pattern
 * is day, month and year separated by dots.
 */
fun Long.timestampFormat(format: String = "dd. MM. yyyy"): String {
    val cal = Calendar.getInstance(Locale.getDefault())
    cal.timeInMillis = this
    return DateFormat.format(format, cal).toString()
}

fun Long.formatStopwatchTime(): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(hours)
    // Seconds are counted after removing all whole minutes, so 3,725,430 ms gives 1 hour, 2
    // minutes, 5 seconds.
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this))
    // Drops the last millisecond digit, so 430 ms becomes 43.
    val centiseconds = (this % 1000) / 10

    // Hours appear only when nonzero, so the example above renders as 01:02:05,43 and 125,430 ms
    // as 02:05,43.
    return if (hours > 0) {
        String.format("%02d:%02d:%02d,%02d", hours, minutes, seconds, centiseconds)
    } else {
        String.format("%02d:%02d,%02d", minutes, seconds, centiseconds)
    }
}

fun Long.getFormattedDuration(): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(hours)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this))
    // Same layout without centiseconds, e.g. 65,000 ms gives 01:05.
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

/**
 * Joins the nonzero parts with commas using localized unit strings, choosing the plural string
 * above 1 for hours and seconds; a value under one second yields an empty string.
 */
fun Long.getFormattedDuration(context: Context): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(hours)
    val seconds =
        TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this))

    val hourString = if (hours > 0) {
        "$hours ${context.getString(if (hours > 1) R.string.hrs else R.string.hr)}"
    } else {
        null
    }

    // Minutes use a single string for every count.
    val minuteString = if (minutes > 0) {
        "$minutes ${context.getString(R.string.min)}"
    } else {
        null
    }

    val secondString = if (seconds > 0) {
        "$seconds ${context.getString(if (seconds > 1) R.string.secs else R.string.sec)}"
    } else {
        null
    }

    val sb = StringBuilder()

    if (hourString != null && hourString.isNotEmpty()) {
        sb.append(hourString)
    }
    if (minuteString != null && minuteString.isNotEmpty()) {
        // The separator is added only after an earlier part, so the result never starts with a
        // comma.
        if (sb.isNotEmpty()) {
            sb.append(", ")
        }
        sb.append(minuteString)
    }
    if (secondString != null && secondString.isNotEmpty()) {
        if (sb.isNotEmpty()) {
            sb.append(", ")
        }
        sb.append(secondString)
    }

    return sb.toString()
}

/**
 * Timer durations are Int seconds: these give the same duration in milliseconds, whole minutes
 * and whole hours.
 */
fun Int.getSecondsToMillis(): Long = TimeUnit.SECONDS.toMillis(toLong())

fun Int.getSecondsToMinutes(): Long = TimeUnit.SECONDS.toMinutes(toLong())

fun Int.getSecondsToHours(): Long = TimeUnit.SECONDS.toHours(toLong())
