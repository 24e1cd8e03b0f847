package utils

import java.util.TimeZone

/** The device's standard offset from UTC in hours (daylight saving ignored); +05:30 gives 5.5. */
fun timezoneOffsetHours(): Float = TimeZone.getDefault().rawOffset / (1000 * 60 * 60).toFloat()
