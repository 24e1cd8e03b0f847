package testenv

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import com.android.launcher3.notification.LauncherNotificationService
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings

/** The control center's access (drawing over apps, the notification listener) given, and its setup marked done. */
fun grantControlCenterAccess() {
    val app = RuntimeEnvironment.getApplication()
    ShadowSettings.setCanDrawOverlays(true)
    Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
        ComponentName(app, LauncherNotificationService::class.java).flattenToString())
    // The permission screen marks the setup done once everything is granted.
    app.getSharedPreferences("control_center_prefs", Context.MODE_PRIVATE).edit().putBoolean("setup_complete", true).commit()
}
