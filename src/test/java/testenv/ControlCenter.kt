package testenv

import android.content.ComponentName
import android.graphics.drawable.GradientDrawable
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.elsanor.controlcenter.phone.ios.R
import com.elsanor.controlcenter.phone.ios.screen.activity.PermissionNewActivity
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.android.launcher3.notification.LauncherNotificationService
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings
import org.junit.Assert.assertTrue
import ui.tile2.ScreenTimeoutTile

/** The control center's access (drawing over apps, the notification listener, no battery limits) given, and its setup finished with the permission screen's Enable. */
fun grantControlCenterAccess() {
    val app = RuntimeEnvironment.getApplication()
    ShadowSettings.setCanDrawOverlays(true)
    Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
        ComponentName(app, LauncherNotificationService::class.java).flattenToString())
    shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    val permissions = Robolectric.buildActivity(PermissionNewActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    permissions.findViewById<View>(R.id.p2).tapThroughWindow()
}

/** Each of this tile's words stands out (4.5:1) from its ground: its own badge, or else the tile over [below]. */
fun ScreenTimeoutTile.assertWordsReadOn(below: Int) {
    val ground = ColorUtils.compositeColors((background as GradientDrawable).color!!.defaultColor, below)
    for (word in (0 until childCount).map { getChildAt(it) as TextView }) {
        val back = ColorUtils.compositeColors((word.background as? GradientDrawable)?.color?.defaultColor ?: ground, ground)
        assertTrue("${word.text}: #${Integer.toHexString(word.currentTextColor)} on #${Integer.toHexString(back)}",
            ColorUtils.calculateContrast(word.currentTextColor, back) >= 4.5)
    }
}
