/*
 * Drives the removal flow through taps on its laid-out window: continue on the intro, a reason on
 * the feedback page, next, and then confirm. It then reads the intent that confirm started. By
 * default, confirm opens this app's details in Settings. With AppConfig switched to local values
 * and the allow flag set, confirm asks the system to delete the package instead. The intro's
 * settings button starts SettingIOSActivity in a cleared new task and finishes the flow. After
 * each test, tearDown removes the local flag and turns local config off again.
 */
package com.android.launcher3.remove

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.alretra.dortanix.R
import com.android.launcher3.settings.settingios.SettingIOSActivity
import com.norravo.common.ads.adapter.config.AppConfig
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.layoutWindow
import testenv.tapThroughWindow

/** The removal flow, intro → reason → confirm, in its host UninstallLauncherActivity. */
@RunWith(RobolectricTestRunner::class)
class UninstallLauncherActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppConfig.getInstance().removeLocalConfig(ALLOW_REMOVE)
        AppConfig.getInstance().setUseLocalConfig(false)
    }

    /**
     * Advances the main looper's clock by 11 seconds, so work posted with delays up to that long
     * runs before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

    private fun openFlow(): UninstallLauncherActivity {
        val intent = Intent(app, UninstallLauncherActivity::class.java)
        val activity = Robolectric.buildActivity(UninstallLauncherActivity::class.java, intent).setup().get()
        // Idles after setup so delayed work from creating the activity has run before the first
        // check.
        idle()
        return activity
    }

    /** A finger's tap on the view with this id, on the page as it is laid out now. */
    private fun UninstallLauncherActivity.tap(id: Int) {
        // Lays out the window first so the tap lands where the view now sits on screen.
        layoutWindow()
        findViewById<View>(id).tapThroughWindow()
    }

    /** Intro "continue", a reason, "next", then confirm, each tapped through the window; returns the activity the confirm started. */
    private fun confirmThroughFlow(): Intent {
        val activity = openFlow()
        // The intro's buttons carry their words.
        assertEquals(app.getString(R.string.btn_continue), activity.findViewById<android.widget.TextView>(R.id.continue_btn).text.toString())
        activity.tap(R.id.continue_btn)
        idle()
        // content_page holds the current step's fragment, which after continue is the feedback
        // page.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_page) is UninstallFeedbackFragment)
        val next = activity.findViewById<View>(R.id.next_action)
        // "Next" shows once a reason is picked in the reasons' group.
        assertEquals(View.GONE, next.visibility)
        activity.tap(R.id.rbOption2)
        idle()
        assertEquals(View.VISIBLE, next.visibility)
        activity.tap(R.id.next_action)
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_page) is UninstallFinalFragment)
        activity.tap(R.id.confirm_btn)
        // The shadow application records started intents; this takes the next one, the one confirm
        // started.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun confirmOpensThisAppsDetailsInSettings() {
        val started = confirmThroughFlow()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The data is a package URI for this app, for example "package:" followed by its package
        // name.
        assertEquals("package:" + app.packageName, started.dataString)
    }

    @Test
    fun confirmAsksTheSystemToUninstallWhenConfigAllowsIt() {
        // Turns on local config and sets the allow flag that confirm reads; tearDown undoes both.
        AppConfig.getInstance().setUseLocalConfig(true)
        AppConfig.getInstance().updateBooleanLocalConfig(ALLOW_REMOVE, true)
        val started = confirmThroughFlow()
        assertEquals(Intent.ACTION_DELETE, started.action)
        assertEquals("package:" + app.packageName, started.dataString)
    }

    @Test
    fun goToSettingOpensTheSettingsHubHighlightingDefaultLauncher() {
        val activity = openFlow()
        activity.tap(R.id.go_to_setting)
        idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SettingIOSActivity::class.java.name, started.component?.className)
        // The started intent asks the settings hub to highlight the default-launcher option, and
        // the flow itself finishes.
        assertTrue(started.getBooleanExtra("SHOULD_HIGHLIGHT_DEFAULT_LAUNCHER", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun goToSettingClearsTheTaskTheSettingsHubOpensIn() {
        val activity = openFlow()
        activity.tap(R.id.go_to_setting)
        idle()
        val flags = shadowOf(app).nextStartedActivity.flags
        // The clear-task flag acts only together with the new-task flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private companion object {
        /**
         * The config key that the allow test sets and tearDown removes.
         */
        const val ALLOW_REMOVE = "allow_remove_launcher_by_default"
    }
}
