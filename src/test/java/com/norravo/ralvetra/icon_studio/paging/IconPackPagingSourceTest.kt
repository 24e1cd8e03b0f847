package com.norravo.ralvetra.icon_studio.paging

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.icon_studio.api.IconPackApi
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J51 data: the icon store's top packs and the device's favourite packs, as the lists get them. */
@RunWith(RobolectricTestRunner::class)
class IconPackPagingSourceTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun packs(items: List<IconItem>?) = items.orEmpty().map { it as IconItem.Icon }

    @Test
    fun theTopPacksAreTheServersPacksByLikesWithTheirPrices() = runBlocking {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val api = RemoteClient.retrofit.create(IconPackApiV2::class.java)
        val top = packs(IconPackPagingSource(app, iconPackApi = api).load(1).data)

        val expected = server.items.filter { it.kind == "icon" }.sortedByDescending { it.likes }
        assertEquals(expected.map { it.id }, top.map { it.iconModel.serverId })
        assertEquals(expected.map { it.credit }, top.map { it.credit })
        assertEquals(expected.map { it.isNew }, top.map { it.isNew })
        assertTrue(top.all { it.iconModel.type == IconModel.Type.SERVER })
    }

    @Test
    fun theFavouritesListHoldsThePacksTheDeviceFavourited() = runBlocking {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val pack = server.items.first { it.kind == "icon" && it.credit > 0 }
        val mine = server.favorited.getOrPut(RemoteClient.getDeviceIdSync(app)) { HashSet() }
        mine.add("icon:${pack.id}")
        try {
            val api = RemoteClient.retrofit.create(IconPackApi::class.java)
            val favourites = packs(FavoritesIconPackPagingSource(app, iconPackApi = api).load(1)?.data)
            assertEquals(listOf(pack.id), favourites.map { it.iconModel.serverId })
            assertEquals(pack.credit, favourites.single().credit)
        } finally {
            mine.remove("icon:${pack.id}")
        }
    }
}
