package com.example.controlcenter.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.quaravex.eventlog.lib.data.ActionEvent

/** Context helpers of the control center: its preferences, network, layout, toasts and event log. */
object ContextUtils {
    /** The control center's preferences file (the one ControlCenterPrefs reads and writes). */
    @JvmStatic
    fun getControlPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(ControlCenterPrefs.PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** A screen whose smallest width is 600dp or more. */
    @JvmStatic
    fun isTabletLayout(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Phones keep the control center's screens upright; tablets may turn. */
    @JvmStatic
    fun shouldLockPortrait(context: Context): Boolean = !isTabletLayout(context)

    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /** Logs a user action (action such as "click", its name and the screen it came from) to the event log. */
    @JvmStatic
    fun logEvent(context: Context, action: String, name: String, originScreen: String) {
        ActionEvent().type(action).name(name).screen(originScreen).push(context)
    }

    @JvmStatic
    fun toast(context: Context, message: String) = showToast(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}
