/*
 * Starts SplashControlCenter with no ad filling and expects ControlMainActivity started with
 * FLAG_ACTIVITY_CLEAR_TASK and the splash finishing.
 */
package com.android.launcher3.feature.control

import android.content.Intent
import android.os.Looper
import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The control center's splash finds no ad (the stand-in SDKs never fill) and opens the control center in a new task. */
@RunWith(RobolectricTestRunner::class)
class SplashControlCenterTest {
    @Test
    fun withNoAdFillTheSplashOpensTheControlCenter() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashControlCenter::class.java, Intent(app, SplashControlCenter::class.java)).setup().get()
        // Idling the main looper runs whatever the splash posted during setup, so its hand-off is
        // done before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(ControlMainActivity::class.java.name, next.component?.className)
        // The flag is tested as a single bit, so other flags on the intent do not affect the
        // check.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(splash.isFinishing)
    }
}
