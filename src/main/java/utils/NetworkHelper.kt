package utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** The offline view's retry: opens the system's network settings. */
object NetworkHelper {
    fun retry(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
