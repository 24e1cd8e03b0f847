/*
 * Caches theme lists in Room, grouped by cache config rows keyed by category and page.
 * updateThemeCache is the only writer. In one transaction it wipes the category's theme configs on
 * refresh, or otherwise replaces one page's themes. It then writes the page config and links every
 * theme to that config's id. getThemesPaging joins themes to their configs to serve them to
 * paging.
 */
package com.norravo.ralvetra.base.cache.dao

import android.util.Log
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalTheme

@Dao
interface ThemeCacheDao : CacheConfigDao {

    @Upsert
    suspend fun upsertThemes(themes: List<LocalTheme>)

    @Query("SELECT * FROM cached_theme WHERE config_id = :configId")
    suspend fun getThemes(configId: Int): List<LocalTheme>

    @Query("SELECT * FROM cached_theme WHERE server_id = :serverId")
    suspend fun getThemesByServerId(serverId: Int): List<LocalTheme>

    @Query("DELETE FROM cached_theme WHERE config_id = :configId")
    suspend fun deleteThemes(configId: Int)

    @Query("DELETE FROM cached_theme WHERE config_id IN (:configId)")
    suspend fun deleteThemes(configId: List<Int>)

    @Transaction
    suspend fun updateThemeCache(category: Int, page: Int, themes: List<LocalTheme>, isRefresh: Boolean) {
        // With isRefresh true the lookup is skipped and null is forced, so an existing page config
        // is never reused after a wipe.
        val config = if (isRefresh) {
            val configs = getConfigsByCategoryId(category, CacheType.THEME)
            deleteThemes(configs.map { it.id })
            deleteConfigByCategoryId(category, CacheType.THEME)
            null
        } else {
            getConfigById(category, page, CacheType.THEME)
        }
        Log.d(TAG, "updateThemeCache: updating $category $page ${themes.size} $config")
        val savedConfig = if (config != null) {
            // The page's previous themes are cleared first so that none survive when the new list
            // is shorter.
            deleteThemes(config.id)
            val updateTime = System.currentTimeMillis()
            // The timestamp moves, and isLastPage is recomputed from the new item count.
            val newConfig = config.copy(lastUpdated = updateTime, isLastPage = themes.size < 24)
            upsertConfig(newConfig)
            newConfig
        } else {
            val cacheConfig = CacheConfig(
                page = page,
                categoryId = category,
                type = CacheType.THEME,
                timestamp = System.currentTimeMillis(),
                // fewer than 24 items means this is the last page
                isMaxPage = themes.size < 24
            )
            val id = upsertConfig(cacheConfig)
            // The new config is copied with the id from the upsert, since the themes need it as
            // their link.
            cacheConfig.copy(id = id.toInt())
        }
        Log.d(TAG, "updateThemeCache: updated")
        // Each theme's configId is replaced with the saved config's id before the upsert.
        upsertThemes(themes.map { it.copy(configId = savedConfig.id) })
    }

    /**
     * Sorting by page and then by theme row id keeps the cached order stable across pages.
     */
    @Query("SELECT * FROM cached_theme INNER JOIN cache_config ON config_id = cache_config.id WHERE cache_config.category_id = :category ORDER BY cache_config.page ASC, cached_theme.id ASC")
    fun getThemesPaging(category: Int): PagingSource<Int, LocalTheme>

    companion object {
        private const val TAG = "ThemeCacheDao"
    }
}
