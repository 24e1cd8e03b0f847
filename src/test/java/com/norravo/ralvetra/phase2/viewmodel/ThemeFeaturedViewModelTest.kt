/*
 * Tests that the theme tab's featured and top view models build their rows from a local
 * ContentServer, checked against the server's own items sorted by likes. The server starts once in
 * the companion and is shared by both tests. Before each test, setUp points the chat domain at it
 * and gives ThemeAppModule the app context; a view model is only built after that. await collects
 * a view model's flow on the main thread and runs the paused main looper itself until the newest
 * value passes a check.
 */
package com.norravo.ralvetra.phase2.viewmodel

import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.item.ListItem
import theme.item.ShortcutItem

/**
 * The store's theme tab (ThemeHomeFragment: featured + top) gets its rows from
 * ThemeAppModule's V2 repository, against the content-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeFeaturedViewModelTest {
    companion object {
        /** ThemeApiV2.api is built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every test sets the same URL, so the API that is built once for the first address still
        // reaches this server.
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        ThemeAppModule.injectAppContext(app)
    }

    /** Collects [flow] on the main thread until [done] holds for its last value (or 10 s pass). */
    private fun <T> await(flow: Flow<T>, done: (T) -> Boolean): T {
        var last: T? = null
        // The collector runs on the main looper, so it only moves forward while the loop below
        // idles that looper.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { flow.collect { last = it } }
        val end = System.currentTimeMillis() + 10_000
        // A null last, meaning nothing emitted yet, counts as not done.
        while (System.currentTimeMillis() < end && !(last?.let(done) ?: false)) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the network threads time to deliver responses between idles.
            Thread.sleep(10)
        }
        // Collection is cancelled so it does not go on into the next test.
        scope.cancel()
        // This throws if nothing came within 10 s. If the check never held, it returns the newest
        // value, so the assertions show the mismatch.
        return last!!
    }

    private fun themes() = server.items.filter { it.kind == "theme" }

    /**
     * The casts throw, and so fail the test, if a row is not a CategoryWithItem of ThemeItem2
     * items.
     */
    private fun ListItem.ids() = (this as ListItem.CategoryWithItem).items.map { (it as ListItem.ThemeItem2).id }

    @Test
    fun theFeaturedTabShowsShortcutsPopularNewAndOneRowPerCategory() {
        val categories = ContentServer.CATEGORIES.filter { it[2] == 0 }
        // Example: with 3 kept categories, this waits for 5 CategoryWithItem rows.
        val rows = await(ThemeFeaturedViewModel(app).data) { it.count { row -> row is ListItem.CategoryWithItem } == 2 + categories.size }

        val shortcuts = (rows[0] as ListItem.TopFeaturedItemList).topFeaturedItems.map { (it as ShortcutItem).title }
        // The shortcut titles are "New" and "Sale", then the kept categories' names in CATEGORIES
        // order.
        assertEquals(listOf("New", "Sale") + categories.map { it[1] }, shortcuts)
        val byLikes = themes().sortedByDescending { it.likes }
        val withItems = rows.filterIsInstance<ListItem.CategoryWithItem>()
        // The row with id -1 holds every theme, most liked first. The row with id -2 holds only
        // the isNew themes, in the same order.
        assertEquals(-1, withItems[0].id)
        assertEquals(byLikes.map { it.id }, withItems[0].ids())
        assertEquals(-2, withItems[1].id)
        assertEquals(byLikes.filter { it.isNew }.map { it.id }, withItems[1].ids())
        for ((i, c) in categories.withIndex()) {
            // Category rows follow from index 2, in CATEGORIES order, each with that category's
            // themes by likes.
            assertEquals(c[0], withItems[2 + i].id)
            assertEquals(byLikes.filter { it.categoryId == c[0] }.map { it.id }, withItems[2 + i].ids())
        }
    }

    @Test
    fun theTopTabListsByLikesAndItsFilterKeepsOnlyFreeThemes() {
        val vm = ThemeTopViewModel()
        val all = await(vm.data) { it.isNotEmpty() }
        assertEquals(themes().sortedByDescending { it.likes }.map { it.id }, all.map { (it as ListItem.TopItem).item.id })
        // Every top row is expected to have viewType -9 and a theme that is not premium.
        assertTrue(all.all { it.viewType == -9 && !((it as ListItem.TopItem).item as ListItem.ThemeItem2).isPremium })

        vm.setFilter(BaseRepository.Filter.FREE)
        // Right after setFilter, the newest value can still be the full list, so the size check
        // tells the filtered list apart when some theme has credit.
        val free = await(vm.data) { it.size == themes().count { t -> t.credit == 0 } }
        assertEquals(themes().filter { it.credit == 0 }.sortedByDescending { it.likes }.map { it.id }, free.map { it.id })
    }
}
