/*
 * Launches ControlMainActivity with the clear-task and new-task flags and checks its home screen.
 * The tiles must show in the order saved through ControlCenterPrefs. The enable switch may turn
 * the control center on only while overlay drawing is allowed. With it denied, a tap leaves both
 * the switch and the stored flag off. Once allowed, a tap stores the flag on.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import app.controlcenter.model.ControlItem
import com.example.controlcenter.util.ControlCenterPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testenv.tapThroughWindow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings

/** The control center's home screen, opened as SplashControlCenter opens it. */
@RunWith(RobolectricTestRunner::class)
class ControlMainActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun launch() = Robolectric.buildActivity(
        ControlMainActivity::class.java,
        Intent().setComponent(ComponentName(context, ControlMainActivity::class.java))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    ).setup().get()

    @Test
    fun customisedTilesShowInTheOrderSaved() {
        // Saved as 9, 1, 3, the tiles are expected as Settings, Flashlight, Calculator, so the
        // screen keeps the saved order rather than sorting by type.
        ControlCenterPrefs.saveControlItems(context, arrayListOf(ControlItem(9), ControlItem(1), ControlItem(3)))

        val activity = launch()

        // Every child of tilesView is cast to TextView; a child of any other type fails the test.
        val titles = (0 until activity.tilesView.childCount).map { (activity.tilesView.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Settings", "Flashlight", "Calculator"), titles)
    }

    @Test
    fun theSwitchTurnsTheControlCenterOnOnlyWithOverlayAccess() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = launch()
        activity.enableSwitch.tapThroughWindow()
        assertFalse(activity.enableSwitch.isChecked)
        assertFalse(ControlCenterPrefs.isControlCenterEnabled(context))

        // The same activity is reused, so the second tap reads the new overlay state without a
        // relaunch.
        ShadowSettings.setCanDrawOverlays(true)
        activity.enableSwitch.tapThroughWindow()
        assertTrue(ControlCenterPrefs.isControlCenterEnabled(context))
    }
}
