package com.elsanor.controlcenter.phone.ios.screen.activity

import android.app.Activity
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The guide sends the user to the overlay-access screen until access is given. */
@RunWith(RobolectricTestRunner::class)
class GuidelineActivityTest {
    @Test
    fun asksForOverlayAccessThenLeavesWhenGiven() {
        ShadowSettings.setCanDrawOverlays(false)
        // Opened from the control center's home screen.
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        val column = home.tilesView.parent as ViewGroup
        (0 until column.childCount).map { column.getChildAt(it) }.first { it is TextView && it.text == "How to use" }.scrollIntoViewAndTap()
        val controller = Robolectric.buildActivity(GuidelineActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup()
        val guide = controller.get()
        guide.actionButton.tapThroughWindow()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(guide).nextStartedActivity.action)

        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        guide.actionButton.tapThroughWindow()
        assertTrue(guide.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)
    }
}

/** The home screen's rows run below the fold of a small screen: scrolled up as a finger does, then tapped. */
