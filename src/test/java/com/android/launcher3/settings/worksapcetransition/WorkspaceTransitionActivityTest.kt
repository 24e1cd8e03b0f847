package com.android.launcher3.settings.worksapcetransition

import android.content.Intent
import android.view.View
import com.alretra.dortanix.R
import com.android.launcher3.Utilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testenv.EndsHomes
import testenv.boxInWindow
import testenv.tapThroughWindow
import org.robolectric.RuntimeEnvironment
import android.widget.TextView
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import app.services2.ScrollType
import com.android.launcher3.InstallShortcutReceiver
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import testenv.idleLauncherWork
import testenv.layoutWindow
import testenv.startHome

/** Tapping a page transition's row stores its scroll type and marks the row; the home pages then scroll with it. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceTransitionActivityTest {
    @get:Rule val homes = EndsHomes()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as they are drawn
    fun tappingFlipStoresScrollTypeThree() {
        val activity = Robolectric.buildActivity(WorkspaceTransitionActivity::class.java,
            Intent(app, WorkspaceTransitionActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        // The title lies beside Back, not over it.
        val title = activity.findViewById<View>(R.id.action_bar_label).boxInWindow()
        val back = activity.findViewById<View>(R.id.action_back).boxInWindow()
        assertFalse("the title $title lies over Back $back", android.graphics.Rect.intersects(title, back))
        // A finger taps the Flip row near its right end, where a row's check mark shows.
        val flip = activity.findViewById<View>(R.id.scroll_type_3).boxInWindow()
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                activity.window.decorView.width - 24f, flip.exactCenterY(), 0))
        ShadowLooper.idleMainLooper()

        assertEquals(3, Utilities.getScrollType(app))
        assertNotNull(activity.findViewById<TextView>(R.id.scroll_type_3).compoundDrawablesRelative[2])
        assertNull(activity.findViewById<TextView>(R.id.scroll_type_1).compoundDrawablesRelative[2])

        // The settings screens' shared top bar: its Back closes the screen.
        activity.findViewById<View>(R.id.action_back).tapThroughWindow()
        assertTrue(activity.isFinishing)

        // Home, with a shortcut's page after the apps' one: a finger half-way through a swipe
        // turns each page by its distance from the screen (MAX_ROTATION a whole page away).
        val home = startHome(app)
        app.sendBroadcast(Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT).setPackage(app.packageName)
            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")))
            .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Page"))
        idleLauncherWork()
        home.workspace.snapToPage(0)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        home.layoutWindow()
        val pages = home.workspace
        val at = IntArray(2).also { pages.getLocationInWindow(it) }
        val y = at[1] + pages.height / 2f
        val x = at[0] + pages.width * 0.75f
        val time = SystemClock.uptimeMillis()
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -20f,
                MotionEvent.ACTION_MOVE to -pages.width / 2f)) {
            home.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x + dx, y, 0))
        }
        assertEquals(pages.width / 2, pages.scrollX)
        assertEquals(ScrollType.MAX_ROTATION / 2, pages.getPageAt(0).rotationY, 0.01f)
        assertEquals(-ScrollType.MAX_ROTATION / 2, pages.getPageAt(1).rotationY, 0.01f)
    }

    @Test
    fun reopeningShowsTheStoredChoice() {
        Utilities.setScrollType(app, 5)
        val activity = Robolectric.buildActivity(WorkspaceTransitionActivity::class.java,
            Intent(app, WorkspaceTransitionActivity::class.java)).setup().get()
        assertNotNull(activity.findViewById<TextView>(R.id.scroll_type_5).compoundDrawablesRelative[2])
    }
}
