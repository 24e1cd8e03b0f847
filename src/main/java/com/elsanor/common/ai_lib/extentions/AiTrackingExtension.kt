/*
 * Logs an AI-page analytics event to Firebase, named ai_page_track_ followed by the event and
 * tagged with whole days since install. It skips the event when the disable_ai_page_log flag is
 * set or the event config reports debug.
 */
package com.elsanor.common.ai_lib.extentions

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.norravo.common.ads.adapter.config.AppConfig
import com.quaravex.eventlog.lib.common.EventConfig
import com.google.firebase.analytics.FirebaseAnalytics

private const val TAG = "AiTrackingExtension"
fun Context.pushAiPageEvent(event: String) {
    if (AppConfig.getInstance().getBoolean("disable_ai_page_log")) return
    if (!EventConfig.getInstance().debug()) {
        try {
            val params = Bundle()
           // 86400_000 ms is one day, and integer division truncates, so 1.5 days since install
           // gives 1.
           val day=  ((System.currentTimeMillis() - EventConfig.getFirstInstallTime(this)) / 86400_000).toInt()
            params.putString("active_day",day.toString())
            FirebaseAnalytics.getInstance(this).logEvent("ai_page_track_$event", params)
        } catch (e: Exception) {
            // Failures are logged here and not rethrown, so a failed log never reaches the caller.
            Log.e(TAG, "pushBottomPageEvent: ", e)
        }
    }
}
