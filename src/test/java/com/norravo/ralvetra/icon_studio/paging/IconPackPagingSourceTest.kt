/*
 * Checks that IconPackPagingSource, given category 12, loads only that category's icon packs from
 * a local ContentServer through a Retrofit-built IconPackApiV2. The server address is written to
 * RemoteConstants before the API is created. The server is stopped in finally, even when the
 * assertion fails.
 */
package com.norravo.ralvetra.icon_studio.paging

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IconPackPagingSourceTest {
    /** A category's source lists that category's icon packs (it listed the top packs of every category). */
    @Test
    fun aCategorysSourceListsThatCategorysPacks() {
        val server = ContentServer().also { it.start() }
        try {
            RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
            val api = RemoteClient.retrofit.create(IconPackApiV2::class.java)
            val source = IconPackPagingSource(RuntimeEnvironment.getApplication(), categoryId = 12, iconPackApi = api)
            // load(1) requests page key 1. data!! fails the test if no data comes back, and the
            // cast fails if any item is not IconItem.Icon.
            val ids = runBlocking { source.load(1) }.data!!.map { (it as IconItem.Icon).iconModel.id }
            // Both lists are sorted because only membership is checked, not the server's order.
            assertEquals(server.items.filter { it.kind == "icon" && it.categoryId == 12 }.map { it.id }.sorted(), ids.sorted())
        } finally {
            server.stop()
        }
    }
}
