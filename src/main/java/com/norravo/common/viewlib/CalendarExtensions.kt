package com.norravo.common.viewlib

import java.util.Calendar

/**
 * Day number of this calendar's local date (Julian day, counted from 4713 BC): two times on the
 * same local day give the same number, the next day gives one more.
 */
fun Calendar.getJulianDay(): Int {
    val localMillis = timeInMillis + timeZone.getOffset(timeInMillis)
    return Math.floorDiv(localMillis, 86_400_000L).toInt() + 2_440_588
}

/** A copy of this calendar one day earlier. */
fun Calendar.getYesterday(): Calendar = (clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
