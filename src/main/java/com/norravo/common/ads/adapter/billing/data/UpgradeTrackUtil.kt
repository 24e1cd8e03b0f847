/*
 * Sends upgrade-page analytics events to Firebase, tagged with the number of whole days since
 * first install. Nothing is sent when the remote "disable_upgrade_page_log" flag is set or when
 * EventConfig is in debug mode. The extension function serves Kotlin callers, and the plain
 * wrapper serves Java callers.
 */
package com.norravo.common.ads.adapter.billing.data

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.norravo.common.ads.adapter.config.AppConfig
import com.quaravex.eventlog.lib.common.EventConfig
import com.google.firebase.analytics.FirebaseAnalytics

private const val TAG = "UpgradeTrackUtil"

fun Context.pushUpgradeEvent(event: String) {
    if (AppConfig.getInstance().getBoolean("disable_upgrade_page_log")) {
        return
    }
    if (!EventConfig.getInstance().isDebug()) {
        try {
            val bundle = Bundle()
            val firstInstallTime: Long = EventConfig.getFirstInstallTime(this)
            val active_day: Int =
                ((System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000)).toInt()
            bundle.putString("active_day", "$active_day")
            FirebaseAnalytics.getInstance(this).logEvent("upgrade_track_$event", bundle)
        } catch (e: Exception) {
            Log.e(TAG, "pushBottomPageEvent: ", e)
        }
    }

}

/**
 * Without this JvmName, both top-level functions would compile to the same static
 * pushUpgradeEvent(Context, String) signature and clash.
 */
@JvmName("pushUpgradeEventOf")
fun pushUpgradeEvent(context: Context, event: String) = context.pushUpgradeEvent(event)
