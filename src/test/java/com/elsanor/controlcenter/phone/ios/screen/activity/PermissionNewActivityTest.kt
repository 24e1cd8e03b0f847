/*
 * Opens PermissionNewActivity from the control center home screen's "Permissions" row, after
 * scrolling that row into view. The permission state is set beforehand through Robolectric shadows
 * and settings. Without overlay access, one view must be visible, the enable button disabled, and
 * a tap on another view must start the overlay settings screen for this package. With overlay
 * access, battery optimisation ignored and the notification listener registered, the enable button
 * is enabled, starts the home screen and finishes.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import com.elsanor.controlcenter.phone.ios.R
import mediacontrol.NotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings

/** The control center's permission screen, opened from its home screen's "Permissions" row. */
@RunWith(RobolectricTestRunner::class)
class PermissionNewActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun openFromHome(): PermissionNewActivity {
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        val column = home.tilesView.parent as android.view.ViewGroup
        (0 until column.childCount).map { column.getChildAt(it) }
            .first { it is android.widget.TextView && it.text == "Permissions" }.scrollIntoViewAndTap()
        // Checks which screen the row started before building it from that same intent.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(PermissionNewActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(PermissionNewActivity::class.java, started).setup().get()
        // Advances the main looper by 600 ms, so anything posted with up to that delay after setup
        // has run before views are read.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        return activity
    }

    @Test
    fun withoutOverlayAccessTheGuideSendsTheUserToTheOverlaySetting() {
        ShadowSettings.setCanDrawOverlays(false)
        val settings = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:" + context.packageName))
        // Registers an activity for the overlay-settings intent, so the intent resolves in the
        // test's package manager.
        shadowOf(context.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Overlay" }
        })
        val activity = openFromHome()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.G).visibility)
        assertFalse(activity.findViewById<View>(R.id.p2).isEnabled)
        activity.findViewById<View>(R.id.O).tapThroughWindow()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.action)
        // The data uri must name this app's package, the same one the registered intent carries.
        assertEquals("package:" + context.packageName, opened.dataString)
    }

    @Test
    fun withEveryPermissionTheEnableButtonReturnsToTheHomeScreen() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .setIgnoringBatteryOptimizations(context.packageName, true)
        // Writes this app's listener component, flattened, into the secure setting
        // enabled_notification_listeners, which is where Android records granted notification
        // access.
        Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners",
            ComponentName(context, NotificationActivity.SERVICE_CLASS).flattenToString())
        val activity = openFromHome()

        val enable = activity.findViewById<View>(R.id.p2)
        // With all three permissions given, the enable button is expected to be enabled before the
        // tap.
        assertTrue(enable.isEnabled)
        enable.tapThroughWindow()

        // Returning means starting ControlMainActivity again as well as finishing this screen.
        assertEquals(ControlMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}

/** The home screen's rows run below the fold of a small screen: scrolled up as a finger does, then tapped. */
