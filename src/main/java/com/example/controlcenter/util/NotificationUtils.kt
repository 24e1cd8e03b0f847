package com.example.controlcenter.util

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.widget.Toast
import mediacontrol.NotificationActivity

object NotificationUtils {
    /** Whether the user has granted notification access to the control center's listener. */
    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners") ?: return false
        val mine = ComponentName(context, NotificationActivity.SERVICE_CLASS)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == mine }
    }
}

/** A toast that can't crash the caller (a service on a thread without a looper, a dead context). */
fun Context.showToastSafely(message: String) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
    }
}

/** The same toast for a caller that chooses its length. */
fun showToastSafely(context: Context, message: String, duration: Int) {
    try {
        Toast.makeText(context, message, duration).show()
    } catch (_: Exception) {
    }
}

