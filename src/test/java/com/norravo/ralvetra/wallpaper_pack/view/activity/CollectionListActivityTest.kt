/*
 * Opens the collection list and a wallpaper collection against the ContentServer that
 * WallpaperDetailActivityTest starts, with the domain pointed at that server before each test. One
 * test checks that the first collection row shows the server's wallpaper count for that
 * collection. It then taps the row and checks that the WallpaperCollectionActivity it starts lists
 * exactly that collection's wallpapers. The other test opens a collection directly and taps one
 * wallpaper row to start that wallpaper's detail screen. It then taps each screen's back control
 * and checks that both activities finish.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.widget.ImageButton
import android.widget.TextView
import com.norravo.ralvetra.R
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.wallpaper_pack.model.item.CollectionItem
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.layoutWindow
import testenv.isSeenInWindow
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.rowAt
import testenv.intentFor
import testenv.wallpaperIds
import testenv.allowNextStoreClick
import org.junit.Rule
import testenv.UserWithoutCoins

/** The store's wallpaper collections open their wallpapers, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollectionListActivityTest {
    /**
     * This is the server held by the detail test's companion, so one server runs for every one of
     * these test classes.
     */
    private val server = WallpaperDetailActivityTest.server
    @get:Rule val user = UserWithoutCoins()

    @Before
    fun pointAtContentServer() {
        // Set before any activity is built, so the activity's network calls go to this server.
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
    }

    @Test
    fun aCollectionOfTheCollectionListOpensItsWallpapers() {
        val list = Robolectric.buildActivity(CollectionListActivity::class.java, intentFor(CollectionListActivity::class.java)).setup().get()
        val row = list.binding.collectionList.rowAt(0)
        val first = list.adapter.snapshot().items.first() as CollectionItem.Collection
        val count = row.findViewById<TextView>(R.id.collection_count)
        // The label is compared with the size of the server's id list for that collection, so the
        // expected text follows the server's data.
        assertEquals("${server.wallpaperIds(first.collection.id).size} wallpapers", count.text.toString())
        assertTrue(count.isSeenInWindow())
        row.tapThroughWindow()

        val opened = shadowOf(list).nextStartedActivity
        assertEquals(WallpaperCollectionActivity::class.java.name, opened.component?.className)
        // The collection screen is built from the intent the list started, so it gets exactly the
        // extras the list put in.
        val activity = Robolectric.buildActivity(WallpaperCollectionActivity::class.java, opened).setup().get()
        val ids = { activity.adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().map { it.id } }
        val expected = server.wallpaperIds(first.collection.id)
        // Waits until paging has brought in as many wallpapers as the server holds. The ids are
        // then sorted, so the adapter's own order is not checked.
        awaitUntil { ids().size == expected.size }

        assertEquals(expected, ids().sorted())
    }

    @Test
    fun aCollectionsWallpaperAndBothScreensBackControlsAreTappedThroughTheWindow() {
        val list = Robolectric.buildActivity(CollectionListActivity::class.java, intentFor(CollectionListActivity::class.java)).setup().get()
        // The first wallpaper among the server's items; its categoryId is used as the collection
        // to open.
        val wallpaper = server.items.first { it.kind == "wallpaper" }
        val collection = Robolectric.buildActivity(WallpaperCollectionActivity::class.java,
            intentFor(WallpaperCollectionActivity::class.java).putExtra("extra_collection_id", wallpaper.categoryId)
                .putExtra("extra_collection_name", "Collection")).setup().get()
        // The position is computed again on each call, because paging may add items ahead of the
        // wallpaper while loading.
        val position = { collection.adapter.snapshot().items.indexOfFirst { it is WallpaperItem.Wallpaper && it.id == wallpaper.id } }
        awaitUntil { position() >= 0 }
        // The store's rows take one click per 1.2 s between them (setDebouncedClickListener).
        allowNextStoreClick()
        // scrollIntoViewAndTap is used so the row is on screen before the tap goes through the
        // window.
        collection.binding.wallpaperList.rowAt(position()).scrollIntoViewAndTap()

        val opened = shadowOf(collection).nextStartedActivity
        assertEquals(WallpaperDetailActivity::class.java.name, opened.component?.className)
        assertEquals(wallpaper.id, opened.getIntExtra("extra_wallpaper_id", -1))
        // The toolbar's only ImageButton is taken as the back control; single() fails the test if
        // there is none or more than one.
        val toolBar = collection.binding.toolBar
        (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.filterIsInstance<ImageButton>().single().tapThroughWindow()
        assertTrue(collection.isFinishing)
        // The list's own back button must finish the list screen as well.
        list.binding.backButton.tapThroughWindow()
        assertTrue(list.isFinishing)
    }
}
