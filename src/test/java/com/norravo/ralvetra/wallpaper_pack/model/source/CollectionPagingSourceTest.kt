package com.norravo.ralvetra.wallpaper_pack.model.source

import androidx.paging.PagingSource
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivityTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The collections list (J45) pages the wallpaper categories the content server holds. */
@RunWith(RobolectricTestRunner::class)
class CollectionPagingSourceTest {
    private val server = WallpaperDetailActivityTest.server

    @Test
    fun theFirstPageHoldsTheServersWallpaperCollectionsAndEndsThere() = runBlocking {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val app = RuntimeEnvironment.getApplication()
        ThemeAppModule.injectAppContext(app)
        val source = CollectionPagingSource(WallpaperRepository(app, NewWallpaperApi.api))

        val page = source.load(PagingSource.LoadParams.Refresh(null, 24, false)) as PagingSource.LoadResult.Page

        val expected = ContentServer.CATEGORIES.filter { it[2] == 2 }.map { it[0] as Int }
        assertEquals(expected, page.data.map { it.id })
        assertNull(page.nextKey)
    }
}
