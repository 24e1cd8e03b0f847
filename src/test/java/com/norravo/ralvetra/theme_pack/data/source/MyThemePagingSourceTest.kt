/*
 * Loads one refresh page from MyThemePagingSource for a collection type against the shared
 * ContentServer and compares its theme ids with the server's sets for this device. The test points
 * the app at the server, adds one owned and one favourited theme for the device id RemoteClient
 * reports, and derives the expected ids and order from the server's items.
 */
package com.norravo.ralvetra.theme_pack.data.source

import androidx.paging.PagingSource
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** "my themes" are the themes the server holds as this device's own; favourites are another list. */
@RunWith(RobolectricTestRunner::class)
class MyThemePagingSourceTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    /**
     * A Refresh with a null key asks for the first page of 24 items without placeholders; the cast
     * fails the test if the source returns an error instead of a page.
     */
    private fun load(type: CollectionType): List<Int> = runBlocking {
        val source = MyThemePagingSource(RuntimeEnvironment.getApplication(), ThemeApi.create(), type, query = "")
        val page = source.load(PagingSource.LoadParams.Refresh(null, 24, false)) as PagingSource.LoadResult.Page
        page.data.filterIsInstance<ThemeItem.MyTheme>().map { it.theme!!.id }
    }

    @Test
    fun myThemesListTheOwnedThemesAndFavouritesTheFavouritedOnes() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val device = RemoteClient.getDeviceIdSync(RuntimeEnvironment.getApplication())
        (server.owned.getOrPut(device) { HashSet() } as MutableSet<String>).add("theme:104")
        (server.favorited.getOrPut(device) { HashSet() } as MutableSet<String>).add("theme:103")

        // Expected ids: the themes in this device's set, heaviest weight first, the order each
        // load must return.
        fun held(store: Map<String, Set<String>>) = server.items
            .filter { it.kind == "theme" && "theme:${it.id}" in store.getValue(device) }
            .sortedByDescending { it.weight }.map { it.id }
        assertEquals(held(server.owned), load(CollectionType.MINE))
        assertEquals(held(server.favorited), load(CollectionType.FAVORITE))
    }
}
