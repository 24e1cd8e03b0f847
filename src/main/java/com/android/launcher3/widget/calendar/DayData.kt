/*
 * Holds one month-grid cell's label and its today and weekend flags.
 */
package com.android.launcher3.widget.calendar

data class DayData(
    val text: String,
    val isToday: Boolean = false,
    val isWeekend: Boolean = false
)
