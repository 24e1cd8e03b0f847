/*
 * Starts a service but logs any exception instead of throwing, so the caller gets no sign that the
 * start failed.
 */
package com.elsanor.clockios.lib.common.data

import android.content.Context
import android.content.Intent
import android.util.Log

fun Context.safeStartService(intent: Intent) {
    try {
        startService(intent)
    } catch (e: Exception) {
        Log.e("ContextExtensions", "safeStartService: ", e)
    }
}
