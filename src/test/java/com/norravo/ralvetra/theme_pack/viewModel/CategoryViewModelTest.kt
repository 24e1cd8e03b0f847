/*
 * Builds a CategoryViewModel over a ThemeRepository backed by a Room cache and the shared
 * ContentServer, then runs the main looper until its fetch status leaves LOADING. It checks that
 * the status ends as IDLE and that the category names are the two fixed tabs followed by the
 * server's CATEGORIES rows whose third field is 0, in their given order.
 */
package com.norravo.ralvetra.theme_pack.viewModel

import androidx.room.Room
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.base.cache.ThemeCacheDatabase
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.repository.ThemeRepository
import com.norravo.ralvetra.wallpaper_pack.common.WallpaperListUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testenv.idleUntil

/** The theme store's category tabs: "All", "New category", then the server's theme categories. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    @Test
    fun aViewModelMadeOnTheMainThreadLoadsTheCategories() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val context = RuntimeEnvironment.getApplication()
        // A file of its own for this test, closed in the finally block whatever the outcome.
        val db = Room.databaseBuilder(context, ThemeCacheDatabase::class.java, "category-view-model-test.db").build()
        try {
            // Built as ThemeAppModule.themeRepository builds it, on the main thread as the store's fragment does.
            val viewModel = CategoryViewModel(context, ThemeRepository(context, ThemeApi.create(), db.themeCacheDao, db.categoryCacheDao))
            idleUntil { viewModel.fetchStatus.value != WallpaperListUiState.LOADING }

            assertEquals(WallpaperListUiState.IDLE, viewModel.fetchStatus.value)
            // first() takes the flow's current list of categories.
            val names = runBlocking { viewModel.allCategory.first() }.map { it.name }
            assertEquals(listOf("All", "New category") + ContentServer.CATEGORIES.filter { it[2] == 0 }.map { it[1] }, names)
        } finally {
            db.close()
        }
    }
}
