/*
 * Context helpers that start the sample icon setup on the main dispatcher, send analytics events
 * tagged with whole days since first install, and register or unregister broadcast receivers,
 * logging any exception instead of throwing it.
 */
package com.android.launcher3.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import com.android.launcher3.Utilities
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.quaravex.eventlog.lib.common.EventConfig
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Context.makeDefaultIconPackIfNeed() {
    // A new scope that nothing here keeps or cancels, so the call returns at once and the work is
    // not tied to any lifecycle.
    CoroutineScope(Dispatchers.Main).launch {
        val repository = IconRepository.getInstance(this@makeDefaultIconPackIfNeed)
        repository.makeSampleIconsIfNeed()
    }
}

fun Context.pushEvent(event: String, actionName: String = "") {
    // Any exception while building the bundle or logging is swallowed, so a failed analytics call
    // never reaches the caller.
    try {
        val params = Bundle()
        // Whole days since first install, as elapsed milliseconds divided by 86,400,000 ms per day
        // and truncated; for example, 2.5 days elapsed gives 2.
        val firstInstalledDay =
            (System.currentTimeMillis() - EventConfig.getFirstInstallTime(this@pushEvent)) / 86400000
        params.putString("active_day", firstInstalledDay.toInt().toString())
        // With the default empty action name, no action_name parameter is sent.
        if (actionName.isNotEmpty()) {
            params.putString("action_name", actionName)
        }
        FirebaseAnalytics.getInstance(this@pushEvent).logEvent(event, params)
    } catch (_: Exception) {
    }
}

fun Context.safeRegisterReceiver(
    receiver: BroadcastReceiver,
    intentFilter: IntentFilter,
    flags: Int? = null
): Intent? {
    try {
        // Flags are used only on Tiramisu or later; with null flags or on older versions, the
        // two-argument overload runs and the flags are dropped.
        flags?.let {
            if (Utilities.ATLEAST_TIRAMISU) {
                return registerReceiver(receiver, intentFilter, it)
            }
        }
        return registerReceiver(receiver, intentFilter)
    } catch (e: Exception) {
        Log.e("safeRegisterReceiver", "safeRegisterReceiver: ", e)
    }
    // Null is returned when registration threw; otherwise the caller gets whatever
    // registerReceiver returned.
    return null
}

fun Context.safeUnregisterReceiver(receiver: BroadcastReceiver) {
    try {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; that,
        // like any other exception, is only logged.
        unregisterReceiver(receiver)
    } catch (e: Exception) {
        Log.e("safeUnregisterReceiver", "safeUnregisterReceiver: ", e)
    }
}
