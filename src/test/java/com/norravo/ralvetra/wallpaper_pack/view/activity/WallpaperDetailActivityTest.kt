/*
 * Opens WallpaperDetailActivity by id, through an intent carrying extra_wallpaper_id, against a
 * ContentServer started once in the companion and shared with the other wallpaper test classes.
 * The tests use awaitUntil to wait for the paging adapter's snapshot and the pager's first page.
 * They then check the order of the pages and the loading dots at two screen sizes, including a
 * held load, a failed load and Try again. Further tests cover applying a free wallpaper and a
 * priced one, the price shown on a page, and marking and unmarking a favourite. Results are
 * checked against the server's owned and favorited records and against Robolectric's
 * WallpaperManager shadow.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.app.WallpaperManager
import android.content.Intent
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.isSeenInWindow
import testenv.viewsOf
import testenv.boxInWindow
import com.norravo.ralvetra.R
import org.junit.Rule
import java.util.concurrent.CountDownLatch
import testenv.UserWithoutCoins

/** A wallpaper of the store, opened as the store's lists open it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WallpaperDetailActivityTest {
    companion object {
        /** The APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    @get:Rule val user = UserWithoutCoins()

    /**
     * Sets the domain on every open, so each test reaches the same server whatever test ran before
     * it.
     */
    private fun open(id: Int): WallpaperDetailActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), WallpaperDetailActivity::class.java.name)
            .putExtra("extra_wallpaper_id", id)
        return Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Only Wallpaper items are counted; other item kinds in the snapshot are skipped.
     */
    private fun WallpaperDetailActivity.ids() =
        adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().map { it.id }

    /** Where the store's loading dots (theme_loading_layout) are seen over this screen's window. */
    private fun WallpaperDetailActivity.loadingSeen() = window.decorView.viewsOf<android.widget.ImageView>()
        .filter { it.id in setOf(R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4) && it.isSeenInWindow() }.map { it.boxInWindow() }

    /** On a phone's screen and a small one, the wallpaper comes first, then the server's others; once they are in, no loading shows over them. */
    @Test
    fun theWallpaperComesFirstThenTheServersOtherWallpapers() {
        // Each qualifier string sets the screen width and height in dp before the activity is
        // built, so the same checks run at a phone size and at a small size.
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = open(301)
            // ViewPager2 keeps its pages in a RecyclerView as its first child; that child is how
            // the first page's view holder is reached.
            val pages = activity.binding.wallpaperPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
            fun picture() = pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.view.View>(R.id.wallpaper_image)
            // Waits for more than one id and for the first page's picture to be shown with a
            // width, so the loading check below sees a page that has been laid out.
            awaitUntil { activity.ids().size > 1 && picture()?.isShown == true && picture()!!.width > 0 }

            val ids = activity.ids()
            assertEquals(screen, 301, ids.first())
            // Every id after the first must differ from 301 and must be a wallpaper the server
            // has.
            assertTrue(screen, ids.drop(1).all { id -> id != 301 && server.items.any { it.kind == "wallpaper" && it.id == id } })
            assertEquals("$screen: the loading over the loaded page", emptyList<android.graphics.Rect>(), activity.loadingSeen())
        }
    }

    /** On both screens, the loading shows while the pages load, none once they failed; Try again, tapped once the server is back, loads them (loading meanwhile). */
    @Test
    fun theLoadingShowsWhileThePagesLoadAndTryAgainLoadsThemOnceTheServerIsBack() {
        // Waits until dots are seen, then asserts with the given message, so a missing loading
        // state fails with a readable reason.
        fun WallpaperDetailActivity.showsLoading(what: String) =
            awaitUntil { loadingSeen().isNotEmpty() }.also { assertTrue(what, loadingSeen().isNotEmpty()) }
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            // The test counts this latch down only after checking the loading, so at that check
            // the pages are still loading.
            var hold = CountDownLatch(1).also { ContentServer.held = it }
            try {
                val activity = open(303)
                activity.showsLoading("$screen: no loading while the pages load")
                // down is set before the held request is released, so it fails and the empty view
                // with its explore button shows.
                ContentServer.down = true
                hold.countDown()
                awaitUntil { activity.binding.noItemView.exploreButton.isSeenInWindow() }
                assertEquals("$screen: the loading over the failed load", emptyList<android.graphics.Rect>(), activity.loadingSeen())

                ContentServer.down = false
                // A fresh latch holds the retry, because the first latch has already been counted
                // down.
                hold = CountDownLatch(1).also { ContentServer.held = it }
                activity.binding.noItemView.exploreButton.tapThroughWindow()
                activity.showsLoading("$screen: no loading while Try again loads")
                hold.countDown()
                awaitUntil { activity.ids().firstOrNull() == 303 && activity.loadingSeen().isEmpty() }
                assertEquals(screen, 303, activity.ids().firstOrNull())
                assertEquals("$screen: the loading over the loaded page", emptyList<android.graphics.Rect>(), activity.loadingSeen())
            } finally {
                // Reset in finally, so a failed assertion still leaves the shared server up and
                // not holding requests for later tests; the countDown frees any request still
                // waiting on the last latch.
                ContentServer.held = null
                ContentServer.down = false
                hold.countDown()
            }
        }
    }

    @Test
    fun applyingAFreeWallpaperOwnsItAndSetsTheWallpaper() {
        val activity = open(304)
        awaitUntil { activity.ids().firstOrNull() == 304 }
        activity.binding.add.tapThroughWindow()
        // Waits for either outcome, so a failure toast ends the wait at once instead of running to
        // a timeout.
        awaitUntil { activity.applied || ShadowToast.getTextOfLatestToast() != null }

        assertTrue(activity.applied)
        // Any owned set holding the key wallpaper:304 counts, whichever owner it was recorded
        // under.
        assertTrue(server.owned.values.any { "wallpaper:304" in it })
        val app = RuntimeEnvironment.getApplication()
        // The shadow keeps the bitmap set for the system flag, so a non-null value means the
        // wallpaper was set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        // My wallpapers / favourites reload on the key they read from this result.
        activity.finish()
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("extra_theme_data_changed", false))
    }

    @Test
    fun aPricedWallpapersPageShowsItsPrice() {
        val activity = open(302)
        val pages = activity.binding.wallpaperPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        fun price() = pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.TextView>(com.norravo.ralvetra.R.id.credit_text)
        // price() looks the view holder up again on each check, because it can be null until the
        // pager lays out the page.
        awaitUntil { activity.ids().firstOrNull() == 302 && price()?.isSeenInWindow() == true }

        assertTrue(price()!!.isSeenInWindow())
        assertEquals("20", price()!!.text.toString())
    }

    @Test
    fun applyingAPricedWallpaperWithoutCoinsFailsAndLeavesItUnowned() {
        val activity = open(302)
        awaitUntil { activity.ids().firstOrNull() == 302 }
        activity.binding.add.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        // The rule's user has no coins, so applying a priced wallpaper ends in this toast.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.applied)
        // A failed apply must not record ownership on the server either.
        assertFalse(server.owned.values.any { "wallpaper:302" in it })
    }
    @Test
    fun aFavouriteWallpaperShowsItAndCanBeUnmarkedAndMarkedAgain() {
        // Favourites are kept per device id, so this device's set is seeded before the screen
        // opens.
        val device = RemoteClient.getDeviceIdSync(RuntimeEnvironment.getApplication())
        // getOrPut creates the set if it is missing; the test then watches this same set object
        // after each click.
        val favourites = server.favorited.getOrPut(device) { HashSet() } as MutableSet<String>
        favourites.add("wallpaper:305")
        val activity = open(305)
        val button = activity.binding.btnFavorite
        awaitUntil { activity.ids().firstOrNull() == 305 && button.isSelected }
        assertTrue(button.isSelected)

        // Each click toggles the mark on the server. The test waits on the server's set first and
        // only then checks the button's state.
        button.performClick()
        awaitUntil { "wallpaper:305" !in favourites }
        assertFalse(button.isSelected)
        assertFalse("wallpaper:305" in favourites)
        button.performClick()
        awaitUntil { "wallpaper:305" in favourites }
        assertTrue(button.isSelected)
        assertTrue("wallpaper:305" in favourites)
    }
}
