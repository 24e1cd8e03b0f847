/*
 * Tests the "my themes" activity against a ContentServer in which the test first records a theme
 * as owned under this device's id. The first test waits for the paging adapter to load that theme.
 * It checks the bound row's name, and that tapping the row starts ThemePreviewActivity with the
 * theme's id. The second test detaches and reattaches the list fragment so its view is rebuilt.
 * Once the list loads, the new view's progress indicator must be hidden.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.adapter.ThemeListPagingAdapter
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import testenv.allowNextStoreClick
import testenv.idleUntil

/** "My themes" (opened from the profile and the mine tab) lists the themes the server holds as this device's own. */
@RunWith(RobolectricTestRunner::class)
class MyThemeNewActivityTest {
    companion object {
        /**
         * The server and its owned map outlast each test. Adding the same "theme:id" string again
         * in the second test leaves the set unchanged.
         */
        val server = ContentServer().also { it.start() }
    }

    @Test
    fun myThemesListsTheOwnedTheme() {
        // The domain is set before the activity is built, because its list starts loading during
        // setup.
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val device = RemoteClient.getDeviceIdSync(RuntimeEnvironment.getApplication())
        val theme = server.items.first { it.kind == "theme" }
        (server.owned.getOrPut(device) { HashSet() } as MutableSet<String>).add("theme:${theme.id}")

        // The callers start it with a plain intent, no extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), MyThemeNewActivity::class.java)
        val activity = Robolectric.buildActivity(MyThemeNewActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_list)
        val adapter = list.adapter as ThemeListPagingAdapter
        // Only MyTheme entries are compared. Any other item types in the snapshot are skipped.
        fun ids() = adapter.snapshot().items.filterIsInstance<ThemeItem.MyTheme>().map { it.theme!!.id }
        val end = System.currentTimeMillis() + 10_000
        // The loop runs the main looper until the seeded theme appears or 10 s pass. On timeout,
        // the assertion below reports the difference.
        while (System.currentTimeMillis() < end && theme.id !in ids()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val owned = server.owned.getValue(device)
        // The test compares the sets of ids, so order does not matter, and any theme the device
        // owns on the shared server counts.
        assertEquals(server.items.filter { it.kind == "theme" && "theme:${it.id}" in owned }.map { it.id }.toSet(), ids().toSet())
        // A further idle lets the adapter bind rows before a view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val position = adapter.snapshot().items.indexOfFirst { it is ThemeItem.MyTheme && it.theme!!.id == theme.id }
        // The !! fails the test if the row was not bound.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(theme.name, row.findViewById<TextView>(R.id.tv_name).text.toString())

        // A finger on the row opens that theme's preview.
        // The store's views take one click per 1.2 s between them (setDebouncedClickListener).
        allowNextStoreClick()
        row.tapThroughWindow()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThemePreviewActivity::class.java.name, next.component?.className)
        // The default of -1 makes a missing extra fail against the real id.
        assertEquals(theme.id, next.getIntExtra("extra_theme_id", -1))
    }

    @Test
    fun aViewMadeAgainHidesItsProgressOnceTheListHasLoaded() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val device = RemoteClient.getDeviceIdSync(RuntimeEnvironment.getApplication())
        val theme = server.items.first { it.kind == "theme" }
        (server.owned.getOrPut(device) { HashSet() } as MutableSet<String>).add("theme:${theme.id}")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyThemeNewActivity::class.java)
        val activity = Robolectric.buildActivity(MyThemeNewActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager
        // The fragment in fragment_container_view holds the list, and the !! fails if it is not
        // there.
        val fragment = fragments.findFragmentById(R.id.fragment_container_view)!!
        // The view is destroyed and made again while the fragment stays, as on a return from the back stack.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()

        // The adapter is looked up on the rebuilt view, not the first one.
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.wallpaper_list).adapter as ThemeListPagingAdapter
        idleUntil { adapter.snapshot().items.any { it is ThemeItem.MyTheme && it.theme!!.id == theme.id } }
        shadowOf(Looper.getMainLooper()).idle()
        // The progress on the rebuilt view must be GONE once the load has finished.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.progress_item).visibility)
    }
}
