package com.norravo.common.viewlib

import java.util.Calendar

/**
 * Same-day key of this calendar: (year * 12 + month) * 31 + day, as getJulianDay(timeMillis) in
 * com.norravo.ralvetra.util. Only meant for "same day?" checks.
 */
fun Calendar.getJulianDay(): Int = (get(Calendar.YEAR) * 12 + get(Calendar.MONTH)) * 31 + get(Calendar.DAY_OF_MONTH)
