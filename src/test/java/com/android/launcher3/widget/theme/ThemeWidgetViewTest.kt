package com.android.launcher3.widget.theme

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.launcher3.CellLayout
import com.android.launcher3.ItemInfo
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherModel
import com.android.launcher3.LauncherState
import com.android.launcher3.feature.clock.SplashClockActivity
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.widget_back.view.MyWidgetActivity
import com.norravo.ralvetra.widget_back.view.WidgetDetailActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.EndsHomes
import testenv.homeIntent

/**
 * A store widget placed from its detail screen shows on the home screen as the theme widget,
 * which reads that store widget (a clock, so a tap opens the clock); its picker's answer reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeWidgetViewTest {
    @get:Rule val homes = EndsHomes()
    companion object {
        val server = ContentServer().also { it.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(LauncherModel.getWorkerLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun Launcher.themeWidget(): ThemeWidgetView? {
        var found: ThemeWidgetView? = null
        workspace.mapOverItems { _, v -> (v as? ThemeWidgetView)?.also { found = it } != null }
        return found
    }

    @Test
    fun aWidgetPlacedFromItsDetailShowsOnTheHomeScreen() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val home = homeIntent(app)
        val launcher = Robolectric.buildActivity(Launcher::class.java, home).setup().get()

        val detail = Robolectric.buildActivity(WidgetDetailActivity::class.java,
            Intent(app, WidgetDetailActivity::class.java).putExtra("extra_widget_id", 401)).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.widget_detail_name).text.isNotEmpty() }
        detail.findViewById<View>(R.id.widget_detail_action).performClick()
        waitFor { launcher.themeWidget() != null }

        val widget = launcher.themeWidget()
        assertNotNull("the theme widget is on a home page", widget)
        val lp = (widget!!.parent as View).layoutParams as CellLayout.LayoutParams
        assertEquals(2, lp.cellHSpan)
        assertEquals(2, lp.cellVSpan)
        val item = widget.tag as ItemInfo
        assertEquals(401, ThemeWidgetView.loadThemeWidgetId(app, item.id.toInt()))

        // Its background is drawn once the store widget was read: the store widget's own picture, so the
        // "choose a theme" placeholder stays hidden.
        waitFor { (0 until widget.childCount).any { (widget.getChildAt(it) as? ImageView)?.drawable != null } }
        val placeholder = (0 until widget.childCount).mapNotNull { widget.getChildAt(it) as? TextView }
            .single { it.text.toString() == app.getString(R.string.theme_widget_placeholder) }
        assertEquals(View.GONE, placeholder.visibility)
        widget.performClick()
        assertEquals(SplashClockActivity::class.java.name,
            shadowOf(launcher).nextStartedActivity.component?.className)

        // The widget's picker (MyWidgetActivity, asked for with 1108 from a home page) answers with
        // another store widget for this item: the launcher hands it to the widget, which keeps it.
        val picker = Intent(app, MyWidgetActivity::class.java)
        launcher.startActivityForResult(picker, 1108)
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK,
            Intent().putExtra("extra_widget_id", 402).putExtra("item_id", item.id))
        waitFor { ThemeWidgetView.loadThemeWidgetId(app, item.id.toInt()) == 402 }
        assertEquals(402, ThemeWidgetView.loadThemeWidgetId(app, item.id.toInt()))
    }

    /** A launcher whose Today view holds one theme widget (item id), and that widget's row laid out. */
    private fun todayWidget(id: String): Pair<Launcher, ThemeWidgetView> {
        com.android.launcher3.Utilities.getPrefs(app).edit().clear().putString("pref_widget_lists_v2", "22|$id").commit()
        val home = homeIntent(app)
        val launcher = Robolectric.buildActivity(Launcher::class.java, home).setup().get()
        val page = launcher.zeroPageContainer
        var widget: ThemeWidgetView? = null
        waitFor {
            page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            page.recyclerView.layout(0, 0, 1080, 1920)
            widget = (0 until page.recyclerView.childCount).map { page.recyclerView.getChildAt(it) }
                .mapNotNull { (it as? android.view.ViewGroup)?.getChildAt(0) as? ThemeWidgetView }.firstOrNull()
            widget != null
        }
        return launcher to widget!!
    }

    /** In the Today view a theme widget without a store widget opens the picker; its pick is kept for that item. */
    @Test
    fun aTodayViewThemeWidgetKeepsThePickersWidget() {
        val id = java.util.UUID.randomUUID().toString()
        val (launcher, widget) = todayWidget(id)

        widget.performClick()
        val picker = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(MyWidgetActivity::class.java.name, picker.intent.component?.className)
        assertEquals(1109, picker.requestCode)
        shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent(picker.intent).putExtra("extra_widget_id", 402))
        assertEquals(402, ThemeWidgetView.loadZeroPageWidgetId(app, id))
    }

    /** A fling on the first home page opens the Today view: its theme widget draws the scrim's blur of the home screen. */
    @Test
    fun aTodayViewThemeWidgetGetsTheScrimsBackdrop() {
        val (launcher, widget) = todayWidget(java.util.UUID.randomUUID().toString())
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 113f, MotionEvent.ACTION_MOVE to 206f,
            MotionEvent.ACTION_UP to 300f).forEachIndexed { i, (action, x) ->
            launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, 200f, 0))
        }
        waitFor { launcher.isInState(LauncherState.ZERO_PAGE) }
        shadowOf(Looper.getMainLooper()).idle()

        val backdrop = ThemeWidgetView::class.java.getDeclaredField("backgroundRenderer")
            .apply { isAccessible = true }.get(widget) as wallpaper.BackgroundRenderer
        assertNotNull("the scrim blurred the home screen", launcher.scrimView.scrimBitmap)
        assertSame(launcher.scrimView.scrimBitmap, backdrop.bitmap)
    }
}
