/*
 * Starts SplashActivity as the launcher icon does, after recording that the first run's start page
 * was shown. One test drives the main looper and polls the application's queue of started
 * activities until the splash starts something, then checks by class name that it is the settings
 * hub. The other lays out the splash's window and checks four things about the logo and the
 * loading word: each has content, each has a visible size, each lies inside the window, and the
 * two do not overlap. Both tests run the controller through pause, stop and destroy at the end.
 */
package com.android.launcher3

import android.content.ComponentName
import android.content.Intent
import app.startpage.StartPageActivity
import android.graphics.Rect
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testenv.layoutWindow

/** The launcher icon's splash shows the app while it waits; once the first run is over it leads to the settings hub. */
@RunWith(RobolectricTestRunner::class)
class SplashLaterRunTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aLaterRunOpensTheSettingsHub() {
        // What the first run's last step records (StartWallpaperActivity, or the onboarding end).
        StartPageActivity.setShownStartPage(app, true)
        val icon = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(app, SplashActivity::class.java))
        val controller = Robolectric.buildActivity(SplashActivity::class.java, icon).setup()
        var next: Intent? = null
        // Bounded by 30 s of real time, so a splash that never moves on leaves next null and fails
        // at next!! below.
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < deadline) {
            // Each round lets 100 ms of looper time pass, then 20 ms of real time, and takes the
            // oldest started intent, which stays null until the splash starts one.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            next = shadowOf(app).nextStartedActivity
        }
        assertEquals("com.android.launcher3.settings.settingios.SettingIOSActivity", next!!.component!!.className)
        controller.pause().stop().destroy()
    }

    /** While it waits, the splash shows the app's logo and the loading word under it, each whole on the page. */
    @Test
    fun theSplashShowsItsLogoAndItsLoadingWord() {
        StartPageActivity.setShownStartPage(app, true)
        val icon = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(app, SplashActivity::class.java))
        val controller = Robolectric.buildActivity(SplashActivity::class.java, icon).setup()
        val splash = controller.get()
        splash.layoutWindow()
        val window = splash.window.decorView
        val logo = splash.findViewById<ImageView>(R.id.app_logo)
        val loading = splash.findViewById<TextView>(R.id.loading_text)
        assertNotNull(logo.drawable)
        assertTrue(loading.text.isNotBlank())
        val logoAt = Rect().also { logo.getGlobalVisibleRect(it) }
        val loadingAt = Rect().also { loading.getGlobalVisibleRect(it) }
        for (shown in listOf(logoAt, loadingAt)) {
            assertTrue("$shown", shown.width() > 0 && shown.height() > 0)
            assertTrue("$shown", Rect(0, 0, window.width, window.height).contains(shown))
        }
        // Rect.intersects needs a shared area, so a logo ending at y 500 and a word starting at y
        // 500 pass; any overlap fails.
        assertFalse("$logoAt $loadingAt", Rect.intersects(logoAt, loadingAt))
        controller.pause().stop().destroy()
    }
}
