/*
 * Runs the owned-widgets screen in Robolectric against one ContentServer per class. Before each
 * test, the current device is recorded as owning the first free widget. clickOwnedWidget then
 * opens the screen, waits for the list to fill, lays it out and clicks that widget's row. In
 * picker mode (select flag, size and item id extras) the screen must finish with RESULT_OK
 * carrying the widget id and the same item id. Opened plainly, the click must start
 * WidgetDetailActivity for that widget.
 */
package com.norravo.ralvetra.widget_back.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.stub.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "my widgets" lists the store widgets this device owns; as the theme widget's picker a click hands the widget back, else it opens its detail. */
@RunWith(RobolectricTestRunner::class)
class MyWidgetActivityTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up again on each access: the first item of kind widget with credit 0. first throws
     * NoSuchElementException if the server holds none.
     */
    private val widget get() = server.items.first { it.kind == "widget" && it.credit == 0 }

    @Before
    fun ownAFreeWidget() {
        // The domain must point at the server before the device id is fetched and before any
        // activity loads its list.
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        // Ownership is keyed by device id and stored as the string widget:<id>. getOrPut creates
        // the set the first time; because it is a set, running this before every test adds no
        // duplicate.
        val device = RemoteClient.getDeviceIdSync(app)
        (server.owned.getOrPut(device) { HashSet() } as MutableSet<String>).add("widget:${widget.id}")
    }

    /** Opens the screen, waits for the owned widget's row and clicks it. */
    private fun clickOwnedWidget(intent: Intent): MyWidgetActivity {
        val activity = Robolectric.buildActivity(MyWidgetActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.my_widget_list)
        // Waits at most 30 seconds, idling the main looper and sleeping 10 ms between checks. If
        // no rows arrive, the loop just ends and the later first() throws.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && list.adapter!!.itemCount == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Measuring and laying out at 1080x1920 creates the row view holders that
        // findViewHolderForAdapterPosition returns; the !! throws for any position without one.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Rows are matched by their name text, not by position, so the order the screen lists them
        // in does not matter.
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.my_widget_name).text.toString() == widget.name }
        row.performClick()
        return activity
    }

    @Test
    fun asThePickerAClickHandsTheOwnedWidgetBack() {
        // An owned widget of another size (4x2) is not offered to a 2x2 widget.
        val wide = server.items.first { it.kind == "widget" && it.id % 2 == 0 }
        (server.owned.getValue(RemoteClient.getDeviceIdSync(app)) as MutableSet<String>).add("widget:${wide.id}")
        // 2x2 is the size the picker asks for; item_id 7 must come back unchanged in the result.
        val activity = clickOwnedWidget(Intent(app, MyWidgetActivity::class.java)
            .putExtra("extra_widget_select", true).putExtra("extra_widget_size", "2x2").putExtra("item_id", 7L))
        val list = activity.findViewById<RecyclerView>(R.id.my_widget_list)
        val names = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.my_widget_name).text.toString()
        }
        (server.owned.getValue(RemoteClient.getDeviceIdSync(app)) as MutableSet<String>).remove("widget:${wide.id}")
        assertFalse(wide.name in names)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // The result carries the free widget's id, read from the server item, with -1 meaning the
        // extra is missing.
        assertEquals(widget.id, result.getIntExtra("extra_widget_id", -1))
        assertEquals(7L, result.getLongExtra("item_id", -1))
    }

    @Test
    fun fromTheStoreAClickOpensTheWidgetsDetail() {
        val activity = clickOwnedWidget(Intent(app, MyWidgetActivity::class.java))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WidgetDetailActivity::class.java.name, next.component?.className)
        assertEquals(widget.id, next.getIntExtra("extra_widget_id", -1))
    }
}
