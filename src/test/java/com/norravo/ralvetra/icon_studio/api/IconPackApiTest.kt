package com.norravo.ralvetra.icon_studio.api

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.norravo.ralvetra.icon_studio.model.IconModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The icon-pack store's calls against the content-server stand-in: listing (J51) and favourites. */
@RunWith(RobolectricTestRunner::class)
class IconPackApiTest {
    companion object {
        /** IconPackApi.api is built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    private val api: IconPackApi
        get() {
            RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
            return IconPackApi.api
        }

    private fun serverPacks() = server.items.filter { it.kind == "icon" }.sortedByDescending { it.weight }

    @Test
    fun theStoreListsTheIconPacksAndCategoriesTheServerHolds() = runBlocking {
        val packs = api.getAllIconPacks().data!!
        assertEquals(serverPacks().map { it.id }, packs.map { it.id })
        assertEquals(serverPacks().map { it.credit }, packs.map { it.notNullCredit })
        // config is the pack's IconModel JSON; the priced packs carry a zip of drawn icons.
        val models = packs.map { it.toIconModel() }
        assertEquals(serverPacks().map { it.name }, models.map { it.name })
        assertTrue(models.all { it.serverId == it.id && it.type == IconModel.Type.SERVER })
        assertEquals(packs.map { it.notNullCredit > 0 }, models.map { it.iconZipUrl?.endsWith("${it.id}.zip") == true })

        val neon = api.getAllIconPacks(categoryIds = "12").data!!
        assertEquals(serverPacks().filter { it.categoryId == 12 }.map { it.id }, neon.map { it.id })

        val secondPage = api.getAllIconPacks(page = 2, pageSize = 3).data!!
        assertEquals(serverPacks().drop(3).take(3).map { it.id }, secondPage.map { it.id })

        val categories = api.getAllIconPackCategories().data!!
        assertEquals(ContentServer.CATEGORIES.filter { it[2] == 1 }.map { it[0] }, categories.map { it.id })
    }

    @Test
    fun aFavouritedPackIsListedAmongTheUsersFavouritesUntilUnfavourited() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val device = RemoteClient.getDeviceIdSync(app)
        val pack = serverPacks()[1].id
        fun signed(block: suspend (String, Long) -> Unit) = runBlocking {
            val time = System.currentTimeMillis()
            block(RemoteClient.getSignature(app, pack.toString(), time), time)
        }
        suspend fun favourites() = api.getAllUserIconPacks(
            RemoteClient.getSignature(app, "", 1L), device, 1L, isFavorited = 1
        ).data!!.map { it.id }

        assertEquals(emptyList<Int>(), favourites())
        signed { sig, time ->
            assertTrue(api.updateUserPack(sig, device, time, ThemUpdateType.FAVORITE.updateBody(pack, 1, true)).isSuccess)
        }
        assertEquals(listOf(pack), favourites())
        assertTrue(api.getIconPacksById(pack, "", device, 1L).data!!.single().isFavorited)

        signed { sig, time -> api.updateUserPack(sig, device, time, ThemUpdateType.FAVORITE.updateBody(pack, 1, false)) }
        assertEquals(emptyList<Int>(), favourites())
    }
}
