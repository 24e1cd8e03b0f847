/*
 * Checks how the theme and category DAOs write a page of cache on a Room database built on the
 * Robolectric application. Each page is a config row keyed by category id, page number and cache
 * type, and its item rows hang off that config's id. Each test writes with updateThemeCache or
 * updateCategoryCache, then reads back through getConfigById, getThemes, getThemesByServerId,
 * getMaxPageConfig or the paging source. JUnit builds a new instance, and so a new database, for
 * every test, and tearDown closes it.
 */
package com.norravo.ralvetra.base.cache

import androidx.paging.PagingSource
import androidx.room.Room
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalCategory
import com.norravo.ralvetra.base.cache.entity.LocalTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of the theme store's page cache (the DAOs' transaction methods on the real database). */
@RunWith(RobolectricTestRunner::class)
class ThemeCacheDaoTest {
    /**
     * allowMainThreadQueries keeps Room from rejecting DAO calls made directly on the test thread
     * inside runBlocking.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ThemeCacheDatabase::class.java, "cache-test.db")
        .allowMainThreadQueries().build()
    private val themes = db.themeCacheDao

    @After
    fun tearDown() = db.close()

    /**
     * Server ids run from `from` to from+count-1 and credits cycle through 0, 20 and 40. For
     * example, page(200, 5) gives credits 40, 0, 20, 40, 0.
     */
    private fun page(from: Int, count: Int) = (from until from + count).map { LocalTheme(serverId = it, name = "t$it", credit = it % 3 * 20) }

    @Test
    fun aPageIsStoredUnderItsCategoryAndMarkedLastWhenShort() = runBlocking {
        // A full 24-item page is expected not to be marked last, while the 5-item page below is.
        themes.updateThemeCache(2, 1, page(100, 24), false)
        themes.updateThemeCache(2, 2, page(200, 5), false)

        val first = themes.getConfigById(2, 1, CacheType.THEME)!!
        val second = themes.getConfigById(2, 2, CacheType.THEME)!!
        assertFalse(first.isLastPage)
        assertTrue(second.isLastPage)
        // lastUpdated is stamped at write time, so it must still fall inside the THEME cache
        // duration.
        assertTrue(System.currentTimeMillis() - second.lastUpdated < CacheType.THEME.cacheDuration)
        assertEquals((100 until 124).toList(), themes.getThemes(first.id).map { it.serverId })
        // Comparing credits shows each theme's fields are stored, not only its server id.
        assertEquals(page(200, 5).map { it.credit }, themes.getThemes(second.id).map { it.credit })
        assertEquals(2, themes.getMaxPageConfig(2, CacheType.THEME)!!.page)
        // Another type under the same category id is another cache.
        assertNull(db.wallpaperCacheDao.getConfigById(2, 1, CacheType.WALLPAPER))
    }

    @Test
    fun aRefreshDropsEveryPageOfTheCategoryAndARewriteReplacesThePage() = runBlocking {
        themes.updateThemeCache(2, 1, page(100, 24), false)
        themes.updateThemeCache(2, 2, page(200, 24), false)
        themes.updateThemeCache(3, 1, page(300, 3), false)

        // The last argument true is a refresh. Pages 1 and 2 of category 2 and their themes are
        // dropped, category 3 is left as it was, and page 1 is written anew.
        themes.updateThemeCache(2, 1, page(500, 2), true)
        assertNull(themes.getConfigById(2, 2, CacheType.THEME))
        assertTrue(themes.getThemesByServerId(200).isEmpty())
        val config = themes.getConfigById(2, 1, CacheType.THEME)!!
        assertEquals(listOf(500, 501), themes.getThemes(config.id).map { it.serverId })
        assertEquals(listOf(300, 301, 302), themes.getThemes(themes.getConfigById(3, 1, CacheType.THEME)!!.id).map { it.serverId })

        // Writing the same page again keeps its config row and replaces its themes.
        themes.updateThemeCache(2, 1, page(600, 1), false)
        // A rewrite without refresh keeps the config id, so themes already linked to that id stay
        // reachable.
        assertEquals(config.id, themes.getConfigById(2, 1, CacheType.THEME)!!.id)
        assertEquals(listOf(600), themes.getThemes(config.id).map { it.serverId })
    }

    @Test
    fun aRewrittenPageThatIsNowFullIsNoLongerTheLast() = runBlocking {
        // The short first write marks the page last, and the full rewrite has to clear that flag.
        themes.updateThemeCache(2, 1, page(100, 5), false)
        themes.updateThemeCache(2, 1, page(100, 24), false)
        assertFalse(themes.getConfigById(2, 1, CacheType.THEME)!!.isLastPage)
    }

    @Test
    fun thePagingSourceReadsTheCategoryPageByPage() = runBlocking {
        // Pages are written out of order, with another category mixed in. The source must order by
        // page and keep only category 1.
        themes.updateThemeCache(1, 2, page(200, 3), false)
        themes.updateThemeCache(1, 1, page(100, 3), false)
        themes.updateThemeCache(9, 1, page(900, 3), false)
        // Refresh with no key and a load size of 10 covers all six rows in one load.
        val result = themes.getThemesPaging(1).load(PagingSource.LoadParams.Refresh(null, 10, false))
        result as PagingSource.LoadResult.Page
        assertEquals(listOf(100, 101, 102, 200, 201, 202), result.data.map { it.serverId })
    }

    @Test
    fun categoriesAreReplacedAsAWhole() = runBlocking {
        val dao = db.categoryCacheDao
        // The second call replaces the whole list for this category and page, leaving one config
        // row.
        dao.updateCategoryCache(2, 1, listOf(LocalCategory(serverId = 1, name = "Minimal"), LocalCategory(serverId = 2, name = "Dark")))
        dao.updateCategoryCache(2, 1, listOf(LocalCategory(serverId = 3, name = "Cute")))
        val config = dao.getConfigById(2, 1, CacheType.CATEGORY)!!
        assertEquals(listOf("Cute"), dao.getCategories(config.id).map { it.name })
        assertEquals(1, dao.getConfigsByCategoryId(2, CacheType.CATEGORY).size)
    }
}
