/*
 * Exercises BottomPageActivity against a local games server whose URL is put into
 * GameClient.BASE_URL before each test and stopped afterwards. open builds the activity, then
 * calls onAvailable on every registered network callback, so code that waits for a network sees
 * one. Because loads are asynchronous, the tests poll with waitFor until data reaches the
 * adapters. names reads game names from whichever adapter a list holds, and textViews collects the
 * text actually bound into views, so the tests check both data and screen. The cases cover
 * category taps, the search button, network loss, an unreachable server, toast counts on reconnect
 * and the first-visit notice.
 */
package com.norravo.bottompagelib.screen

import testenv.tapThroughWindow
import adapters.CategoryAdapter
import adapters.FeaturedAdapter
import adapters.GamesAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.bottompagelib.R
import com.norravo.bottompagelib.api.GameClient
import com.norravo.bottompagelib.model.HomeItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import dialogs.NoticeDialog
import org.robolectric.shadows.ShadowDialog
import standin.GamesServer
import testenv.waitFor

/** The games portal, opened by an intent to the manifest's BottomPageActivity. */
@RunWith(RobolectricTestRunner::class)
class BottomPageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtTheStandIn() {
        // Each test gets a freshly started server; start returns the base URL the client then
        // uses.
        GameClient.BASE_URL = GamesServer.start()
    }

    @After
    fun stop() {
        GamesServer.stop()
    }

    private fun open(): BottomPageActivity {
        val intent = Intent().setComponent(ComponentName(app, BottomPageActivity::class.java))
        // setup takes the activity through create, start and resume to visible before the
        // callbacks are fired.
        val activity = Robolectric.buildActivity(BottomPageActivity::class.java, intent).setup().get()
        // Android calls the default-network callback when a network is there.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // toList copies the callbacks first, so a callback that registers or unregisters while it
        // is being called does not disturb the loop.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        return activity
    }

    /**
     * Featured lists mix games with other rows, so only HomeItem.Game entries are kept.
     * GamesAdapter lists are cast item by item. Any other adapter, or none, gives an empty list.
     */
    private fun names(list: RecyclerView) = when (val adapter = list.adapter) {
        is FeaturedAdapter -> adapter.snapshot().items.filterIsInstance<HomeItem.Game>().map { it.name }
        is GamesAdapter -> adapter.snapshot().items.map { (it as HomeItem.Game).name }
        else -> emptyList()
    }

    /**
     * Walks the view tree depth first and collects every TextView, so checks can match text that
     * is really bound into cells.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheFeaturedNewAndPopularGamesOfTheServer() {
        val activity = open()
        val featured = activity.findViewById<RecyclerView>(R.id.bottom_page_recycler_view)
        waitFor("featured games") { names(featured).isNotEmpty() }
        // The new and popular lists live in the header row, which exists once it is laid out.
        waitFor("new and popular games") {
            // findViewById returns null until the header row exists, so the nullable lookup with
            // "== true" treats a missing list as not ready yet.
            listOf(R.id.bottom_page_new_games_list, R.id.bottom_page_games_list).all { id ->
                activity.findViewById<RecyclerView?>(id)?.let { names(it).isNotEmpty() } == true
            }
        }
        val newGames = activity.findViewById<RecyclerView>(R.id.bottom_page_new_games_list)
        val popular = activity.findViewById<RecyclerView>(R.id.bottom_page_games_list)

        // "All games" is selected first: the catalogue in its order, in pages of 10 (the list may
        // already have fetched the second page, the last 3 of the 13 games).
        assertTrue(names(featured).size in setOf(10, 13))
        assertEquals("Block Puzzle", names(featured).first())
        assertEquals("Tennis Open", names(newGames).first())
        assertEquals("Bubble Shooter", names(popular).first())
        // The strip starts with the app's own "All" label, followed by the server's categories in
        // the server's order.
        val categories = activity.findViewById<RecyclerView>(R.id.bottom_page_category_list).adapter as CategoryAdapter
        assertEquals(listOf(app.getString(R.string.category_all), "Puzzle", "Arcade", "Racing", "Sports"),
            categories.currentList.map { it.name })
        waitFor("the loading view gives way to the list") {
            activity.findViewById<View>(R.id.bottom_page_swipe_refresh).visibility == View.VISIBLE
        }
        // Finding the first new game's text in a cell shows the header row was bound and laid out,
        // not just that its data was loaded.
        waitFor("a new game's cell on screen") { textViews(featured).any { it.text == "Tennis Open" } }
    }

    @Test
    fun aTapOnACategoryShowsOnlyItsGames() {
        val activity = open()
        val featured = activity.findViewById<RecyclerView>(R.id.bottom_page_recycler_view)
        waitFor("category strip") {
            // Waits until the "Racing" chip's text is bound, since the strip itself may still be
            // empty or missing.
            activity.findViewById<RecyclerView?>(R.id.bottom_page_category_list)?.let { strip ->
                textViews(strip).any { it.text == "Racing" }
            } == true
        }
        val strip = activity.findViewById<RecyclerView>(R.id.bottom_page_category_list)
        // The strip can be bound while the new or popular games still load: the list stays hidden
        // behind the loading view, and takes no touch, until all three have loaded.
        waitFor("the loading view gives way to the list") {
            activity.findViewById<View>(R.id.bottom_page_swipe_refresh).visibility == View.VISIBLE
        }

        // The strip sits below the new and popular lists: scroll it into view, as a person does.
        featured.scrollBy(0, (strip.parent as View).top + strip.top)
        // Runs the layout passes posted by the scroll, so the positions read next are current.
        ShadowLooper.idleMainLooper()
        val chip = textViews(strip).first { it.text == "Racing" }
        val at = IntArray(2).also { chip.getLocationInWindow(it) }
        // The chip must lie fully inside the window's height and have a width. Otherwise a tap
        // routed through the window would miss it, and the message reports where it was.
        assertTrue("Racing chip on screen at ${at.toList()} ${chip.width}x${chip.height} of ${chip.rootView.height}",
            at[1] >= 0 && at[1] + chip.height <= chip.rootView.height && chip.width > 0)
        chip.tapThroughWindow()
        // Only the three racing games, in the server's order, may remain.
        waitFor("racing games") { names(featured) == listOf("Street Racer", "Drift King", "Moto Racing 3D") }
        waitFor("Racing highlighted") { textViews(strip).first { it.text == "Racing" }.isSelected }

        // The top bar's search button, as a finger taps it, opens the games search.
        activity.findViewById<View>(R.id.bottom_page_search_button).tapThroughWindow()
        // The search button must start SearchActivity; the next started intent is checked by its
        // class name.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun losingTheNetworkEmptiesTheListsAndShowsTheOfflineView() {
        val activity = open()
        val featured = activity.findViewById<RecyclerView>(R.id.bottom_page_recycler_view)
        waitFor("featured games") { names(featured).isNotEmpty() }

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // onLost on every callback plays the network going away.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        waitFor("lists emptied") { featured.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_page_network_state).visibility)
    }

    @Test
    fun anUnreachableServerToastsTheErrorAndShowsNoGames() {
        GamesServer.stop() // the port of the stopped server refuses connections
        val activity = open()

        waitFor("an error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"))
        // With the server down, no games reach the featured list.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.bottom_page_recycler_view).adapter!!.itemCount)
    }

    /** The toasts shown once the loads have settled: the count has held for half a second. */
    private fun settledToastCount(): Int {
        // Starting at -1 makes the first read always differ, which sets since to the current time.
        var count = -1
        var since = 0L
        testenv.idleUntil {
            val now = System.currentTimeMillis()
            if (ShadowToast.shownToastCount() != count) { count = ShadowToast.shownToastCount(); since = now }
            // Settled once 500 ms pass with no change; every new toast resets the clock.
            now - since > 500
        }
        return count
    }

    @Test
    fun aReconnectToAnUnreachableServerToastsItsErrorsNoMoreOftenThanTheFirstLoad() {
        GamesServer.stop()
        open()
        waitFor("an error toast") { ShadowToast.shownToastCount() > 0 }
        // Baseline number of toasts the first failed load produced.
        val firstLoad = settledToastCount()

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        // The loss is processed and the toast record cleared before reconnecting, so only the
        // reconnect's toasts are counted next.
        ShadowLooper.idleMainLooper()
        ShadowToast.reset()
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitFor("an error toast") { ShadowToast.shownToastCount() > 0 }
        // A reconnect must not toast more than the first load did, for example 2 toasts then 2
        // again, not 4.
        assertEquals(firstLoad, settledToastCount())
    }

    @Test
    fun theNoticeShowsOnTheFirstVisitOnly() {
        // The first open must show a NoticeDialog, then the dialog is dismissed and the shadow's
        // record cleared.
        open()
        assertTrue(ShadowDialog.getLatestDialog() is NoticeDialog)
        ShadowDialog.getLatestDialog().dismiss()
        ShadowDialog.reset()

        // A second activity in the same test must show no dialog, so whatever marks the notice as
        // seen outlasts the first activity.
        open()
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
