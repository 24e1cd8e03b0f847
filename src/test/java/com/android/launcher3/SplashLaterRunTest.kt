package com.android.launcher3

import android.content.ComponentName
import android.content.Intent
import app.startpage.StartPageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J3: once the first run is over, the launcher icon's splash leads to the settings hub. */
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
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            next = shadowOf(app).nextStartedActivity
        }
        assertEquals("com.android.launcher3.settings.settingios.SettingIOSActivity", next!!.component!!.className)
        controller.pause().stop().destroy()
    }
}
