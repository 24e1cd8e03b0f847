package com.norravo.ralvetra.theme_pack.repository

import androidx.room.Room
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.ThemeCacheDatabase
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The theme store's page cache rules: a page is kept for an hour, then read from the server again. */
@RunWith(RobolectricTestRunner::class)
class ThemeRepositoryTest {
    companion object {
        /** One server for the class: the app's API objects are built once, for its address. */
        val server = ContentServer().also { it.start() }
    }

    private lateinit var db: ThemeCacheDatabase
    private lateinit var repository: ThemeRepository
    private lateinit var dao: com.norravo.ralvetra.base.cache.dao.ThemeCacheDao

    /** Built as ThemeAppModule.themeRepository builds it (ThemeAppModule waits for the phase2 models). */
    @Before
    fun setUp() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val context = RuntimeEnvironment.getApplication()
        db = Room.databaseBuilder(context, ThemeCacheDatabase::class.java, "theme-repository-test.db").build()
        dao = db.themeCacheDao
        repository = ThemeRepository(context, ThemeApi.create(), db.themeCacheDao, db.categoryCacheDao)
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun aPageIsReadFromTheCacheForAnHourThenFromTheServerAgain() = runBlocking {
        val before = repository.getAllThemesWithCache(1, 1)!!.data!!.map { it.id }
        val removed = server.items.first { it.kind == "theme" && it.categoryId == 1 }
        assertTrue(removed.id in before)
        server.items.remove(removed)
        try {
            // Within the hour the page comes back from the cache, still holding the removed theme.
            assertEquals(before, repository.getAllThemesWithCache(1, 1)!!.data!!.map { it.id })
            assertEquals(before, repository.getAllThemesCache(1, 1)!!.data!!.map { it.id })

            // An hour old, the cache-only read refuses the page and the other reloads it.
            val config = dao.getConfigById(1, 1, CacheType.THEME)!!
            dao.upsertConfig(config.copy(lastUpdated = System.currentTimeMillis() - CacheType.THEME.cacheDuration))
            assertFalse(repository.getAllThemesCache(1, 1)!!.status == true)
            val after = repository.getAllThemesWithCache(1, 1)!!.data!!.map { it.id }
            assertEquals(before - removed.id, after)
            assertEquals(after, repository.getAllThemesCache(1, 1)!!.data!!.map { it.id })
        } finally {
            server.items.add(removed)
        }
    }
}
