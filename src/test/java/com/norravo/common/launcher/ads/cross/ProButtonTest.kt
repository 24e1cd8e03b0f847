/*
 * Taps the floating ProButton by feeding raw MotionEvents to onTouchEvent, so the button's own
 * gesture handling decides what counts as a tap. With the use_old_pro_button_ui local config on, a
 * tap shows ProImageDialog, whose upgrade button opens a Play Store page. Otherwise a tap starts
 * SubscActivity for a result. A gesture whose button moved, or one that was cancelled, starts
 * nothing. tearDown clears the override because AppConfig is a singleton.
 */
package com.norravo.common.launcher.ads.cross

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.launcher.ads.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The floating "Pro" button, tapped as a finger taps it. */
@RunWith(RobolectricTestRunner::class)
class ProButtonTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        AppConfig.getInstance().removeLocalConfig(OLD_UI)
        AppConfig.getInstance().setUseLocalConfig(false)
    }

    /**
     * Sends a down and an up event at the same point 50 ms apart, then idles the looper so any
     * work the button posts on release runs.
     */
    private fun tap(button: ProButton) {
        val t = SystemClock.uptimeMillis()
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        button.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun oldUiShowsTheProDialogWhoseUpgradeOpensTheStorePage() {
        // Local config is switched on first so the override that follows is the value that gets
        // read.
        AppConfig.getInstance().setUseLocalConfig(true)
        AppConfig.getInstance().updateBooleanLocalConfig(OLD_UI, true)
        tap(ProButton(activity))

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ProImageDialog && dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.upgrade_button).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().startsWith("https://play.google.com/store/apps/details?id="))
        // The upgrade button also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun tapOpensTheSubscriptionScreenFromTheProButton() {
        tap(ProButton(activity))
        // The subscription screen is started for a result with request code 100 and the entry
        // "pro_button".
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SubscActivity::class.java.name, next.intent.component?.className)
        assertEquals("pro_button", next.intent.getStringExtra("extra_subsc_entry"))
        assertEquals(100, next.requestCode)
    }

    @Test
    fun aDragIsNotATap() {
        val button = ProButton(activity)
        val t = SystemClock.uptimeMillis()
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Between down and up the button moves 200 px and the up event lands 200 px to the right
        // of the down event, so the gesture is a drag.
        button.x = 200f
        button.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 210f, 10f, 0))
        // Read immediately, without idling, after the drag ends.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aCancelledTouchIsNotATap() {
        val button = ProButton(activity)
        val t = SystemClock.uptimeMillis()
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // ACTION_CANCEL replaces the up event, so the gesture never completes as a tap.
        button.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    private companion object {
        /**
         * The local-config key that selects the dialog UI.
         */
        const val OLD_UI = "use_old_pro_button_ui"
    }
}
