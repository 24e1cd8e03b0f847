package com.norravo.ralvetra.theme_pack.data.source

import androidx.paging.PagingSource
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J44's "you might like" grid: the suggestions ThemePreviewViewModel pages, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThemePagingSourceTest {
    companion object {
        /** ThemeApiV2 is built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    @Test
    fun aThemesSuggestionsAreTheOtherThemesOnOneLastPage() = runBlocking {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val app = RuntimeEnvironment.getApplication()
        ThemeAppModule.injectAppContext(app)
        val page = ThemePagingSource(app, themeId = 102)
            .load(PagingSource.LoadParams.Refresh(null, 24, false)) as PagingSource.LoadResult.Page

        val others = server.items.filter { it.kind == "theme" && it.id != 102 }.map { it.id }.toSet()
        assertEquals(others, page.data.map { it.id }.toSet())
        assertEquals(others.size, page.data.size)
        assertNull(page.prevKey)
        // fewer than 24 suggestions: no next page
        assertNull(page.nextKey)
    }
}
