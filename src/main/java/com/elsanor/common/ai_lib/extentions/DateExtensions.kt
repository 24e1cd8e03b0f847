package com.elsanor.common.ai_lib.extentions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * This time in UTC, in the server's ISO form with milliseconds ("2024-01-01T10:00:00.000Z"), the
 * form convertIsoToLongLegacy reads back.
 */
fun Long.millisToIso(): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date(this))
}
