/*
 * Opens WallpaperListActivity against the shared ContentServer after emptying the cached wallpaper
 * tables and resetting AppPref, so every test loads its data from the server. The first test
 * checks that all of the server's wallpapers arrive, along with its two featured sets. The second
 * checks that the favourites button, a featured set, See all, a collection and a wallpaper each
 * start the right screen with the right extras. The third checks that Try again, after a failed
 * load, fills the list and hides the empty view.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.cache.ThemeCacheDatabase
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.AppPref
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testenv.layoutWindow
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.rowAt
import testenv.intentFor
import testenv.wallpaperIds
import testenv.allowNextStoreClick
import org.junit.Rule
import testenv.UserWithoutCoins

/** The Wallpaper tab: the store's wallpaper lists, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WallpaperListActivityTest {
    private val server = WallpaperDetailActivityTest.server
    @get:Rule val user = UserWithoutCoins()

    @Before
    fun pointAtContentServer() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        // Nothing from an earlier test: its cached wallpapers, nor the time of their last load, with
        // which the list shows the cache and skips the server (both process-wide).
        thread { ThemeCacheDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }.join()
        // The tables are cleared on a separate thread, since Room refuses queries on the main
        // thread by default. The thread is joined so the clear is done before this reset and
        // before the activity is built.
        ReflectionHelpers.setStaticField(AppPref::class.java, "INSTANCE", null)
    }

    @Test
    fun theWallpaperListShowsTheServersWallpapers() {
        val activity = Robolectric.buildActivity(WallpaperListActivity::class.java, intentFor(WallpaperListActivity::class.java)).setup().get()
        val ids = { activity.adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().map { it.id } }
        // Waits until the count matches the server's. The ids are then compared sorted, so the
        // adapter's order is not checked.
        awaitUntil { ids().size == server.wallpaperIds().size }

        assertEquals(server.wallpaperIds(), ids().sorted())
        // Above them, the server's featured sets (categories of type 3).
        val featured = activity.adapter.snapshot().items.filterIsInstance<WallpaperItem.ListFeatured>().single()
        // mapNotNull drops any featured set that has no id before the ids are compared.
        assertEquals(listOf(21, 22), featured.featuredList.mapNotNull { it.id }.sorted())
    }

    @Test
    fun theFavouritesAFeaturedSetSeeAllAndAWallpaperAreTappedThroughTheWindow() {
        val activity = Robolectric.buildActivity(WallpaperListActivity::class.java, intentFor(WallpaperListActivity::class.java)).setup().get()
        val items = { activity.adapter.snapshot().items }
        awaitUntil { items().any { it is WallpaperItem.Wallpaper } }
        val list = activity.binding.wallpaperList
        // Each call takes the next started intent off the queue, so the calls must follow the taps
        // one for one and in order.
        val next = { shadowOf(activity).nextStartedActivity }

        activity.binding.favoriteButton.tapThroughWindow()
        assertEquals(CollectionType.FAVORITE.ordinal, next().getIntExtra("extra_collection_type", -1))

        // The featured row holds its own RecyclerView, and the first row inside it is a featured
        // set.
        val featured = list.rowAt(items().indexOfFirst { it is WallpaperItem.ListFeatured })
            .findViewById<RecyclerView>(R.id.collection_list).rowAt(0)
        featured.scrollIntoViewAndTap()
        var opened = next()
        assertEquals(WallpaperCollectionActivity::class.java.name, opened.component?.className)
        assertEquals(CollectionType.FEATURED.ordinal, opened.getIntExtra("extra_collection_type", -1))

        val collections = items().indexOfFirst { it is WallpaperItem.ListCollections }
        val row = list.rowAt(collections)
        row.findViewById<View>(R.id.see_all_button).scrollIntoViewAndTap()
        assertEquals(CollectionListActivity::class.java.name, next().component?.className)
        // The collections row is looked up again by its position before its first collection is
        // tapped.
        list.rowAt(collections).findViewById<RecyclerView>(R.id.collection_list).rowAt(0).scrollIntoViewAndTap()
        opened = next()
        assertEquals(WallpaperCollectionActivity::class.java.name, opened.component?.className)
        // The extra must carry the id of the first collection in that row's own data.
        assertEquals((items()[collections] as WallpaperItem.ListCollections).collections[0].id, opened.getIntExtra("extra_collection_id", -1))

        val first = items().indexOfFirst { it is WallpaperItem.Wallpaper }
        // Clears the rows' click interval, so this tap is not dropped after the taps made above.
        allowNextStoreClick()
        list.rowAt(first).scrollIntoViewAndTap()
        opened = next()
        assertEquals(WallpaperDetailActivity::class.java.name, opened.component?.className)
        assertEquals(items()[first].id, opened.getIntExtra("extra_wallpaper_id", -1))
    }

    @Test
    fun whenTheServerFailsTryAgainTappedThroughTheWindowReloadsTheList() {
        // down is reset in finally, so a timeout here does not leave the shared server failing for
        // other tests.
        ContentServer.down = true
        val activity = try {
            Robolectric.buildActivity(WallpaperListActivity::class.java, intentFor(WallpaperListActivity::class.java)).setup().get()
                .also { a -> awaitUntil { a.binding.noItemView.root.visibility == View.VISIBLE } }
        } finally {
            ContentServer.down = false
        }
        assertEquals(View.VISIBLE, activity.binding.noItemView.root.visibility)

        // The window is laid out before the tap, so the button has a place in the window for the
        // tap to hit.
        activity.layoutWindow()
        activity.binding.noItemView.exploreButton.tapThroughWindow()
        val ids = { activity.adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().map { it.id } }
        awaitUntil { ids().size == server.wallpaperIds().size }

        assertEquals(server.wallpaperIds(), ids().sorted())
        // Once the retry succeeds, the empty view must be gone and not just covered.
        assertEquals(View.GONE, activity.binding.noItemView.root.visibility)
    }
}
