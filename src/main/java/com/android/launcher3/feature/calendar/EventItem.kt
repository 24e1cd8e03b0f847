/*
 * Holds one calendar event's id, title, date text, optional colour, start and end times, and
 * all-day flag.
 */
package com.android.launcher3.feature.calendar

data class EventItem(
    val id: Long,
    val title: String,
    val date: String,
    val displayColor: Int?,
    val startTime: Long,
    val endTime: Long,
    val allDay: Boolean
) {}
