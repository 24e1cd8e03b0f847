/*
 * The context extension here only writes a debug log line.
 */
package com.quaravex.eventlog.lib.custom

import android.content.Context
import android.util.Log

private const val TAG = "EventCustomExtension"

fun Context.customInitEvent() {
    Log.d(TAG, "customInitEvent: firebase")
}
