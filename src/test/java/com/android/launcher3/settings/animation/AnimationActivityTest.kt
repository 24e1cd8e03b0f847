package com.android.launcher3.settings.animation

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alretra.dortanix.R
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.android.launcher3.settings.custom.SwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testenv.EndsHomes
import testenv.homeIntent
import testenv.installLaunchableApp
import testenv.layoutWindow
import testenv.tapThroughWindow
import testenv.viewsOf

/**
 * The animation switches show the stored settings and store what is tapped; an app started
 * from home opens with the open animation only while it is on, and home plays the resume animation.
 */
@RunWith(RobolectricTestRunner::class)
class AnimationActivityTest {
    @get:Rule val homes = EndsHomes()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun switchesStoreTheirSettingsAndHomeFollowsThem() {
        val app0 = installLaunchableApp(app, "test.anim", "Anim")
        val home = Robolectric.buildActivity(Launcher::class.java, homeIntent(app)).setup()
        val before = Utilities.getOpenAppAnim(app)
        val activity = Robolectric.buildActivity(AnimationActivity::class.java, Intent(app, AnimationActivity::class.java)).setup().get()
        val open = activity.findViewById<SwitchView>(R.id.open_anim_setting)
        val resume = activity.findViewById<SwitchView>(R.id.resume_anim_setting)
        assertEquals(before, open.isChecked)
        assertEquals(Utilities.getResumeAnim(app), resume.isChecked)
        assertNull(activity.findViewById<View>(R.id.unlock_switch)) // the old screen's rows are on its own page

        open.tapThroughWindow()
        resume.tapThroughWindow()

        assertEquals(!before, Utilities.getOpenAppAnim(app))
        assertEquals(true, Utilities.getResumeAnim(app))

        // Back home: the pages grow back into place.
        home.pause().stop().restart().start().resume()
        val pages = home.get().workspace
        assertTrue(pages.scaleX < 1f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1f, pages.scaleX, 0.001f)

        // The open animation is off now: the app's icon starts it with no animation options.
        val launcher = home.get()
        fun tapTheApp(): android.os.Bundle? {
            launcher.layoutWindow()
            launcher.window.decorView.viewsOf<TextView>().first { it.tag == app0 }.tapThroughWindow()
            val started = shadowOf(launcher).nextStartedActivityForResult
            assertEquals(app0, started.intent.component)
            return started.options
        }
        assertNull(tapTheApp())
        // Turned on again on its screen, the app grows out of its icon.
        open.tapThroughWindow()
        assertNotNull(tapTheApp())
    }
}
