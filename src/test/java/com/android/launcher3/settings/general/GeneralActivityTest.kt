package com.android.launcher3.settings.general

import android.content.Intent
import android.widget.SeekBar
import com.alretra.dortanix.R
import com.android.launcher3.Utilities
import com.android.launcher3.settings.custom.SwitchView
import com.android.launcher3.settings.worksapcetransition.WorkspaceTransitionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import org.robolectric.RuntimeEnvironment

/** J25: the general switches and the icon size slider store their settings (the launcher reads the icon size). */
@RunWith(RobolectricTestRunner::class)
class GeneralActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun switchesAndIconSizeAreStored() {
        val controller = Robolectric.buildActivity(GeneralActivity::class.java,
            Intent(app, GeneralActivity::class.java)).setup()
        val activity = controller.get()
        val arrange = activity.findViewById<SwitchView>(R.id.switch_auto_arrange)
        val fullScreen = activity.findViewById<SwitchView>(R.id.hide_nav)
        assertEquals(Utilities.isAutoArrange(app), arrange.isChecked)

        arrange.tapThroughWindow()
        fullScreen.tapThroughWindow()
        assertEquals(true, Utilities.isAutoArrange(app))
        assertEquals(true, Utilities.isFullScreenOption(app))

        // Seek 0 of 40 is the smallest size, 80 percent.
        val seek = activity.findViewById<SeekBar>(R.id.icon_seekbar)
        seek.progress = 0
        controller.pause().stop()
        assertEquals(0.8f, Utilities.getIconSizeScale(app), 0.001f)
    }

    /** The page transition row, scrolled to and tapped as a finger does, opens its screen once the (unfilled) interstitial is done. */
    @Test
    fun theTransitionRowOpensThePageTransitionScreen() {
        val activity = Robolectric.buildActivity(GeneralActivity::class.java,
            Intent(app, GeneralActivity::class.java)).setup().get()
        activity.findViewById<android.view.View>(R.id.workspace_transition).scrollIntoViewAndTap()
        assertEquals(WorkspaceTransitionActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
