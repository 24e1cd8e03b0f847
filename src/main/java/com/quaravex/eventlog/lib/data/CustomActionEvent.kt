/*
 * Builds a custom action event whose name combines a screen and an action, and sends it through
 * `BaseEvent.push` when custom actions are enabled in `AppSettings`. The same class also sets
 * Firebase Analytics user properties: the current connection type and whether the user is an
 * in-app-purchase user. These property calls do not depend on the event's name or on `push`.
 */
package com.quaravex.eventlog.lib.data

import app.analytics.flow.AppSettings
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class CustomActionEvent : BaseEvent() {

    private var screen : String = ""
    private var action : String = ""


    /**
     * In debug mode, pushing throws unless both `setScreen` and `setAction` were called with
     * non-empty values.
     */
    override fun push(context: Context?) {
        if (AppSettings.getInstance().isCustomActionEnabled()) {
            if (AppSettings.getInstance().isDebug()) {
                if (screen.isEmpty())
                    throw IllegalArgumentException("Invalid screen empty while action is $action")
                if (action.isEmpty())
                    throw IllegalArgumentException("Invalid action empty while screen is $screen")
            }
            super.push(context)
        }
    }

    fun setAction(action: String): CustomActionEvent {
        this.action = action
        // Both setters rebuild the full name, so they can be called in either order. For example,
        // `setScreen("home").setAction("tap")` gives `custom_action|home|tap`, while setting only
        // the screen gives `custom_action|home|`.
        this.eventName = "custom_action|$screen|$action"
        return this
    }

    fun setScreen(screen: String): CustomActionEvent {
        this.screen = screen
        this.eventName = "custom_action|$screen|$action"
        return this
    }

    /**
     * Any exception from Firebase is caught and only logged, so reporting the connection type
     * never throws to the caller.
     */
    private fun Context.reportConnectionType(type: String) {
        try {
            FirebaseAnalytics.getInstance(this).setUserProperty("connection_type", type)
        } catch (e: Exception) {
            Log.d("setUserProperty", "updateCurrentScreen: ${e.message}")
        }
    }


    fun reportNetworkType(context: Context?) {
        if (context == null) return
        // If no connectivity service is available, the type is reported as "unknown" and the
        // method returns early.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: run {
                context.reportConnectionType("unknown")
                return
            }
        val network =
            connectivityManager.activeNetwork ?: run {
                context.reportConnectionType("offline")
                return
            }
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Wi-Fi is checked first, so a network that offers both Wi-Fi and cellular transport is
        // reported as "wifi".
        val type = when {
            capabilities == null -> "offline"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile_data"
            else -> "unknown"
        }
        context.reportConnectionType(type)
    }

    /**
     * A null context is ignored. Unlike `reportConnectionType`, this call is not wrapped in a
     * try/catch.
     */
    fun setIapUser(context: Context?, isIap: Boolean) {
        if (context != null) {
            FirebaseAnalytics.getInstance(context)
                .setUserProperty("is_iap_user", if (isIap) "1" else "0")
        }
    }
}
