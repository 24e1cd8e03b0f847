/*
 * Tests WidgetCategoryDetailActivity. start is called from a plain Activity, and the intent it
 * records builds the list screen, so the extras come from start itself. One test waits for the
 * category's widgets, checks their likes order and row type, and then clicks the first row. The
 * other builds a widget from JSON with an empty category list and opens it through onItemClick.
 * Both check the intent started for WidgetDetailActivity.
 */
package com.norravo.ralvetra.phase2.activity

import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.google.gson.Gson
import com.norravo.ralvetra.phase2.response.WidgetResponse
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.widget_back.view.WidgetDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.item.ListItem
import testenv.allowNextStoreClick

/** For widgets: a widget category lists the category's store widgets; a row opens the widget's detail. */
@RunWith(RobolectricTestRunner::class)
class WidgetCategoryDetailActivityTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    @Test
    fun aWidgetCategoryListsItsWidgetsAndARowOpensItsDetail() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        // A bare Activity is enough to call start and capture the intent it launches.
        val store = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WidgetCategoryDetailActivity.start(store, 31, "Clock")
        val intent = shadowOf(store).nextStartedActivity
        val activity = Robolectric.buildActivity(WidgetCategoryDetailActivity::class.java, intent).setup().get()
        assertEquals("Clock", activity.binding.txtTitle.text.toString())

        // 31 is the category passed to start; the expected order is descending likes.
        val clocks = server.items.filter { it.kind == "widget" && it.categoryId == 31 }.sortedByDescending { it.likes }.map { it.id }
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the adapter holds at least as many items as the server has
        // for the category. The equality check below then catches extra or misordered rows.
        while (System.currentTimeMillis() < end && activity.adapter.itemCount < clocks.size) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val rows = activity.adapter.snapshot().items
        assertEquals(clocks, rows.map { it.item.id })
        assertEquals(true, rows.all { it.item is ListItem.WidgetItem2 && it.viewType == -21 })

        // Measuring and laying out the list creates its view holders; without them
        // findViewHolderForAdapterPosition returns null.
        activity.binding.recyclerView.measure(0, 0)
        activity.binding.recyclerView.layout(0, 0, 1080, 1920)
        // The store's views take one click per 1.2 s between them, whichever test clicked last.
        allowNextStoreClick()
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WidgetDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(clocks.first(), detail.getIntExtra("extra_widget_id", -1))
    }

    /** A widget that the server files under no category is logged as "unknown" and still opens its detail. */
    @Test
    fun aWidgetWithoutACategoryStillOpensItsDetail() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val store = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WidgetCategoryDetailActivity.start(store, 31, "Clock")
        val activity = Robolectric.buildActivity(WidgetCategoryDetailActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()

        // The empty category array is the case under test. toItem turns the response into the item
        // type onItemClick takes.
        val widget = Gson().fromJson("""{"id":401,"name":"Big Clock","category":[]}""", WidgetResponse::class.java)
        activity.onItemClick(widget.toItem(), null)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WidgetDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(401, detail.getIntExtra("extra_widget_id", -1))
    }
}
