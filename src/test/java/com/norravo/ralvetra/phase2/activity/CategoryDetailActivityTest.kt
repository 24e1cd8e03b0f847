/*
 * Drives CategoryDetailActivity against a ContentServer started once for the class. Each test
 * computes the expected id order from server.items and polls the activity's paged adapter until it
 * matches. One test covers a theme category, its sort popup and opening a theme. The other covers
 * the type -11 list of new icon packs. Each test writes the server address to RemoteConstants
 * before building the activity.
 */
package com.norravo.ralvetra.phase2.activity

import android.content.Intent
import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.stub.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.item.ListItem
import testenv.tapThroughWindow

/** A category of the theme store as a paged grid, sorted from its menu, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailActivityTest {
    companion object {
        /** The V2 APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    /**
     * Reads the ids of the items the paging adapter has loaded so far.
     */
    private fun CategoryDetailActivity.ids(): List<Int> = adapter.snapshot().items.map { it.item.id }

    /**
     * Idles the main looper every 10 ms, for up to 10 s, until the ids match. On timeout it
     * returns the last ids, so assertEquals shows the difference rather than a bare timeout.
     */
    private fun CategoryDetailActivity.awaitIds(expected: List<Int>): List<Int> {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && ids() != expected) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return ids()
    }

    @Test
    fun aCategoryListsItsThemesSortsThemFromTheMenuAndOpensOne() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CategoryDetailActivity::class.java)
            .putExtra("type", -9).putExtra("category_id", 2).putExtra("title", "Dark")
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        assertEquals("Dark", activity.binding.txtTitle.text.toString())

        val dark = server.items.filter { it.kind == "theme" && it.categoryId == 2 }
        // Before any sort is picked, the first load is expected in descending likes order.
        val byLikes = dark.sortedByDescending { it.likes }.map { it.id }
        assertEquals(byLikes, activity.awaitIds(byLikes))

        activity.binding.btnSort.tapThroughWindow()
        // The sort menu is a PopupWindow reached through the application shadow. name_asc should
        // reorder the list by ascending name.
        shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.name_asc).performClick()
        val byName = dark.sortedBy { it.name }.map { it.id }
        assertEquals(byName, activity.awaitIds(byName))

        // onItemClick is called directly with the first loaded item and a null view, and the theme
        // id is read from the started intent.
        activity.onItemClick(activity.adapter.snapshot().items.first(), null)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity", started.component!!.className)
        assertEquals(byName.first(), started.getIntExtra("extra_theme_id", -1))
    }

    @Test
    fun theJustReleasedListHoldsOnlyNewIconPacks() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CategoryDetailActivity::class.java).putExtra("type", -11).putExtra("category_id", -2)
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        val fresh = server.items.filter { it.kind == "icon" && it.isNew }.sortedByDescending { it.likes }.map { it.id }
        assertEquals(fresh, activity.awaitIds(fresh))
        // Every row must be an IconPackItem with viewType -11, the same value sent as the type
        // extra.
        assertEquals(true, activity.adapter.snapshot().items.all { it.item is ListItem.IconPackItem && it.viewType == -11 })
    }
}
