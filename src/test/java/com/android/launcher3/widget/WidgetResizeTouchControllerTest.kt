package com.android.launcher3.widget

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.android.launcher3.CellLayout
import com.android.launcher3.InstallShortcutReceiver
import com.android.launcher3.ItemInfo
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherSettings.Favorites
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.android.launcher3.widget.custom.WidgetConstants
import com.android.launcher3.widget.weather.MediumWeatherWidget
import com.alretra.dortanix.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testenv.EndsHomes
import testenv.idleLauncherWork
import testenv.layoutWindow
import testenv.startHome

/** A home page's widget, after a long press starts arranging the pages, is resized by dragging its handle and kept so. */
@RunWith(RobolectricTestRunner::class)
class WidgetResizeTouchControllerTest {
    @get:Rule val homes = EndsHomes()
    private val app = RuntimeEnvironment.getApplication()

    /** The home screen with the launcher's own widgets of [types] placed side by side on a page, that page shown. */
    private fun homeWith(vararg types: Int): Launcher {
        val launcher = startHome(app)
        for (type in types) {
            val widget = CustomWidgetUtils.getWidgetInfo(app, type)!!
            InstallShortcutReceiver.installWidgetShortcut(widget, CustomWidgetUtils.getWidgetPreview(app, widget.initialLayout), type, app)
            idleLauncherWork()
        }
        launcher.workspace.setCurrentPage(launcher.workspace.currentPage)
        launcher.layoutWindow()
        return launcher
    }

    private fun Launcher.host(type: Int): LauncherAppWidgetHostView {
        var found: View? = null
        workspace.mapOverItems { info, v -> (info?.intent?.getIntExtra(WidgetConstants.CUSTOM_WIDGET_ID, -1) == type).also { if (it) found = v } }
        return found!!.parent as LauncherAppWidgetHostView
    }

    /** Touches of one finger at points of the window, [pauseMs] apart; the first goes down, the last lifts. */
    private fun View.touch(vararg points: Pair<Float, Float>, pauseMs: Long = 50) {
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            ShadowLooper.idleMainLooper(pauseMs, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * A long press on the widget of [type], then its handle (the host's bottom-right corner) dragged [cells] cells to the
     * right; the snap then ends. Returns the widget's host that was dragged.
     */
    private fun Launcher.longPressAndDragHandle(type: Int, cells: Float): LauncherAppWidgetHostView {
        // The arranged pages shake for good: frames then come only as the clock is moved on, or idling never ends.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val pressed = host(type)
        val pressedAt = IntArray(2).also { pressed.getLocationInWindow(it) }
        val centre = pressedAt[0] + pressed.width / 2f to pressedAt[1] + pressed.height / 2f
        window.decorView.touch(centre, centre, pauseMs = ViewConfiguration.getLongPressTimeout() + 100L)
        layoutWindow()
        // The pages may have been bound again meanwhile (Launcher.reloadApps, bindWorkspace): the widget is taken, and its
        // handle found, as the page shows them now.
        val host = host(type)
        val at = IntArray(2).also { host.getLocationInWindow(it) }
        val half = host.mResizeHandle.layoutParams.width / 2f
        val x = at[0] + host.width - half
        val y = at[1] + host.height - half
        val dx = cells * host.cellLayout!!.cellWidth
        window.decorView.touch(x to y, x + dx / 2 to y, x + dx to y, x + dx to y, x + dx to y)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        idleLauncherWork()
        layoutWindow()
        return host
    }

    /** The spans kept in the launcher database for the widget's item. */
    private fun savedSpans(host: LauncherAppWidgetHostView): List<Int> = app.contentResolver.query(Favorites.CONTENT_URI,
        arrayOf(Favorites.SPANX, Favorites.SPANY), Favorites._ID + "=?", arrayOf((host.tag as ItemInfo).id.toString()), null)!!
        .use { it.moveToFirst(); listOf(it.getInt(0), it.getInt(1)) }

    /** The widget type (provider id) that the intent kept in the launcher database for the widget's item names. */
    private fun savedType(host: LauncherAppWidgetHostView): Int = app.contentResolver.query(Favorites.CONTENT_URI,
        arrayOf(Favorites.INTENT), Favorites._ID + "=?", arrayOf((host.tag as ItemInfo).id.toString()), null)!!
        .use { it.moveToFirst(); Intent.parseUri(it.getString(0), 0).getIntExtra(WidgetConstants.CUSTOM_WIDGET_ID, -1) }

    private fun spans(host: LauncherAppWidgetHostView) = (host.layoutParams as CellLayout.LayoutParams).let { listOf(it.cellHSpan, it.cellVSpan) }

    @Test
    fun aWidgetsHandleDraggedRightWidensItAndTheWidthIsKept() {
        val launcher = homeWith(7)
        val host = launcher.longPressAndDragHandle(7, 1.5f)
        assertTrue(launcher.isArrangeMode)
        assertEquals(listOf(4, 2), spans(host))
        assertEquals(listOf(4, 2), savedSpans(host))
        assertEquals(4 * host.cellLayout!!.cellWidth, host.width)
        // The 2x2 weather became the 4x2 one (provider 8): its layout shows, and its row names it.
        assertTrue(host.findViewById<View>(R.id.widget_cell) is MediumWeatherWidget)
        assertEquals(8, savedType(host))
    }

    @Test
    fun aWidgetDoesNotGrowOverTheWidgetBesideIt() {
        val launcher = homeWith(7, 13)
        assertEquals(2, (launcher.host(13).layoutParams as CellLayout.LayoutParams).cellX)
        val host = launcher.longPressAndDragHandle(7, 1.5f)
        assertEquals(listOf(2, 2), spans(host))
        assertEquals(listOf(2, 2), savedSpans(host))
    }

    @Test
    fun aWidgetOfOneSizeShowsNoHandleAndKeepsItsSize() {
        val launcher = homeWith(13)
        val host = launcher.longPressAndDragHandle(13, 1.5f)
        assertTrue(launcher.isArrangeMode)
        assertNotEquals(View.VISIBLE, host.mResizeHandle.visibility)
        assertEquals(listOf(2, 2), spans(host))
    }
}
