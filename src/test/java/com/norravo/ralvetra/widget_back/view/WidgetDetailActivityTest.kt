package com.norravo.ralvetra.widget_back.view

import com.norravo.ralvetra.theme_pack.RalveTraActivity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.android.launcher3.ItemInfo
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherModel
import com.android.launcher3.theme.SplashRalveTraActivity
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.stub.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import widget.local.LocalWidgetRepository
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.UserWithoutCoins

/**
 * A store link to a widget (.../widgets/<id>) opens that widget's detail; its action owns it
 * and places it (kept in the local widget store the launcher's theme widget reads by id).
 */
@RunWith(RobolectricTestRunner::class)
class WidgetDetailActivityTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    @get:Rule val user = UserWithoutCoins()

    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): WidgetDetailActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val activity = Robolectric.buildActivity(WidgetDetailActivity::class.java, intent).setup().get()
        awaitUntil { activity.text(R.id.widget_detail_name).isNotEmpty() }
        return activity
    }

    private fun WidgetDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aWidgetLinkOpensThatWidgetsDetail() {
        val splashIntent = Intent().setComponent(ComponentName(app, "com.android.launcher3.theme.SplashRalveTraActivity"))
            .setData(Uri.parse("https://store.example/widgets/402"))
        Robolectric.buildActivity(SplashRalveTraActivity::class.java, splashIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WidgetDetailActivity::class.java.name, next.component?.className)
        val detail = open(next)
        assertEquals("Month", detail.text(R.id.widget_detail_name))
        assertEquals("20", detail.text(R.id.widget_detail_price))
        // Back from a link's screen opens the store at the widgets tab.
        detail.onBackPressedDispatcher.onBackPressed()
        val store = shadowOf(detail).nextStartedActivity
        assertEquals(RalveTraActivity::class.java.name, store.component?.className)
        assertEquals(3, store.getIntExtra("extra_theme_nav", -1))
    }

    @Test
    fun aFreeWidgetIsOwnedAndPlacedButAPricedOneIsNotWithoutCredit() {
        val free = open(Intent(app, WidgetDetailActivity::class.java).putExtra("extra_widget_id", 401))
        free.findViewById<android.view.View>(R.id.widget_detail_action).tapThroughWindow()
        awaitUntil { free.text(R.id.widget_detail_price) == app.getString(R.string.owned) }
        assertEquals(app.getString(R.string.owned), free.text(R.id.widget_detail_price))
        // Owning it also places it, kept in the local widget store the launcher's theme widget reads.
        val store = LocalWidgetRepository(app)
        awaitUntil { store.getWidget(401) != null }
        assertEquals("2x2", store.getWidget(401)?.widgetSize)
        // And on the home pages, on the launcher's worker thread: waited for here, else that work runs
        // in a later test against this test's Application (and its failure ends the worker thread).
        val model = LauncherAppState.getInstance(app).model
        fun placed() = model.loadWorkspaceItems().any { it.itemType == ItemInfo.ITEM_TYPE_CUSTOM_WIDGET }
        awaitUntil { shadowOf(LauncherModel.getWorkerLooper()).idle(); placed() }
        assertTrue(placed())

        val priced = open(Intent(app, WidgetDetailActivity::class.java).putExtra("extra_widget_id", 403))
        val action = priced.findViewById<android.view.View>(R.id.widget_detail_action)
        action.performClick()
        awaitUntil { action.isEnabled }
        assertEquals("40", priced.text(R.id.widget_detail_price))
    }
}
