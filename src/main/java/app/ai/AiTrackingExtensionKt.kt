/*
 * Logs an analytics event named with the prefix ai_page_track_ plus the given suffix, unless a
 * config flag or the tracking setting turns it off, and attaches the number of whole days since
 * first open.
 */
package app.ai

import ads3.AppConfig
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.analytics.flow.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics

fun Context.pushBottomPageEvent(event: String) {
    if (AppConfig.getInstance().getBoolean("disable_ai_page_log")){
        return
    }
    if (AppSettings.getInstance().isTrackingDisabled) {
        // Track disabled
        return
    }
    // Exceptions from reading the first-open time or from logging are written to Logcat and
    // swallowed. The two early checks run outside this block. For example, 36 hours after first
    // open, active_day is "1".
    try {
        val params = Bundle()
        val firstOpenTime = AppSettings.getFirstOpenTime(this)
        // Whole days elapsed since the first open
        params.putString("active_day", "${((System.currentTimeMillis() - firstOpenTime) / 86400000L).toInt()}")
        FirebaseAnalytics.getInstance(this).logEvent("ai_page_track_${event}", params)
    } catch (e: Exception) {
        Log.e("AiTrackingExtension", "pushBottomPageEvent: ", e)
    }
}
