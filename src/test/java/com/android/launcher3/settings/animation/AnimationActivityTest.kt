package com.android.launcher3.settings.animation

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.alretra.dortanix.R
import com.android.launcher3.Utilities
import com.android.launcher3.settings.custom.SwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testenv.tapThroughWindow

/** J27: the animation switches show the stored settings and store what is tapped. */
@RunWith(RobolectricTestRunner::class)
class AnimationActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun switchesStoreTheirSettings() {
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
    }
}
