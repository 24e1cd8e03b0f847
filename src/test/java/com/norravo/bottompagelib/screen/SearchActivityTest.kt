/*
 * Drives SearchActivity against a local games server, keeping its base URL so the expected play
 * link can be built. type sets the search field's text and drains the main looper. waitFor then
 * polls until server results reach the GameAdapter lists, and names reads their loaded items. The
 * tests cover matching results, the empty view, opening a result and recording it in
 * SearchHistory, and showing that history for an empty query or as soon as the screen opens.
 */
package com.norravo.bottompagelib.screen

import adapter.GameAdapter
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.bottompagelib.R
import com.norravo.bottompagelib.api.GameClient
import history.SearchHistory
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
import standin.GamesServer
import testenv.tapThroughWindow
import testenv.waitFor

/** The games portal's search, opened as the portal's search button opens it. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var baseUrl: String

    @Before
    fun pointAtTheStandIn() {
        baseUrl = GamesServer.start()
        GameClient.BASE_URL = baseUrl
    }

    @After
    fun stop() {
        GamesServer.stop()
    }

    private fun open(): SearchActivity {
        val intent = Intent().setComponent(ComponentName(app, SearchActivity::class.java))
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    /**
     * Only lists that hold a GameAdapter can be read; any other adapter makes the cast throw.
     */
    private fun names(list: RecyclerView) = (list.adapter as GameAdapter).snapshot().items.map { it.name }

    private fun type(activity: SearchActivity, text: String) {
        activity.findViewById<TextView>(R.id.bottom_page_search_edit_text).text = text
        // Idling runs text-change work posted to the main looper before the test starts waiting.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun typingAQueryListsTheMatchingGames() {
        val activity = open()
        val results = activity.findViewById<RecyclerView>(R.id.bottom_page_search_result_list)
        val field = activity.findViewById<TextView>(R.id.bottom_page_search_edit_text)
        // The field must take focus from a tap routed through the window.
        field.tapThroughWindow()
        assertTrue(field.hasFocus())

        type(activity, "rac")
        waitFor("search results") { names(results).isNotEmpty() }
        // "rac" matches these two names in this order. "Drift King", a racing game, is left out
        // because its name has no "rac".
        assertEquals(listOf("Street Racer", "Moto Racing 3D"), names(results))
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_page_search_empty_view).visibility)
    }

    @Test
    fun aQueryThatMatchesNothingShowsTheEmptyView() {
        val activity = open()
        val empty = activity.findViewById<View>(R.id.bottom_page_search_empty_view)

        type(activity, "zzz")
        waitFor("empty view") { empty.visibility == View.VISIBLE }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.bottom_page_search_result_list).adapter!!.itemCount)
    }

    @Test
    fun anOpenedGameIsKeptInTheHistoryShownForAnEmptyQuery() {
        val activity = open()
        val results = activity.findViewById<RecyclerView>(R.id.bottom_page_search_result_list)
        type(activity, "sudoku")
        // childCount above zero means a row view exists, so performClick has something to click.
        waitFor("a result on screen") { results.childCount > 0 }

        results.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The play link is the base URL plus "play/" and the game's id, here 9.
        assertEquals(baseUrl + "play/9", opened.dataString)
        // History keeps game ids as strings, only the opened one here.
        assertEquals(listOf("9"), SearchHistory.get(activity))

        // Clearing the query must bring back the suggestion list with the opened game.
        type(activity, "")
        val history = activity.findViewById<RecyclerView>(R.id.bottom_page_suggestion_list)
        waitFor("history games") { names(history) == listOf("Sudoku Daily") }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_page_suggestion_container).visibility)
    }

    @Test
    fun theHistoryIsShownAsTheSearchOpens() {
        // History is seeded before opening, so the list must appear without any typing.
        SearchHistory.add(app, "9")
        val activity = open()

        val history = activity.findViewById<RecyclerView>(R.id.bottom_page_suggestion_list)
        waitFor("history games") { names(history) == listOf("Sudoku Daily") }
        // under its "Recently played" title
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_page_suggestion_empty_view).visibility)
    }
}
