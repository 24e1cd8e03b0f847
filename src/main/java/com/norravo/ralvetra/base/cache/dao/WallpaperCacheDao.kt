/*
 * Caches wallpaper rows with Room, each row tied by config_id to a cache_config row that records
 * category, page, load time and whether the page was the last. updateWallpaperCache is the write
 * path: in one transaction it either wipes every cached wallpaper page of a category on refresh,
 * or swaps out the rows of one already cached page, then saves the config and the new wallpapers
 * stamped with that config's id. The paging query reads both tables back joined, page by page.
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
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper

@Dao
interface WallpaperCacheDao: CacheConfigDao {
    @Upsert
    suspend fun upsertWallpapers(wallpapers: List<LocalWallpaper>)

    /**
     * The inner join drops wallpapers whose config is gone; sorting by page, then row id, returns
     * pages in page order.
     */
    @Query("SELECT * FROM cached_wallpaper INNER JOIN cache_config ON config_id = cache_config.id ORDER BY cache_config.page ASC, cached_wallpaper.id ASC")
    fun getWallpapersPaging(): PagingSource<Int, LocalWallpaper>

    @Query("SELECT * FROM cached_wallpaper WHERE server_id = :serverId")
    suspend fun getWallpapersByServerId(serverId: Int): List<LocalWallpaper>

    @Query("SELECT * FROM cached_wallpaper WHERE config_id = :configId")
    suspend fun getWallpapers(configId: Int): List<LocalWallpaper>

    @Query("DELETE FROM cached_wallpaper WHERE config_id = :configId")
    suspend fun deleteWallpapers(configId: Int)

    @Query("DELETE FROM cached_wallpaper WHERE config_id IN (:configId)")
    suspend fun deleteWallpapers(configId: List<Int>)

    companion object {
        private const val TAG = "WallpaperCacheDao"
    }

    @Transaction
    suspend fun updateWallpaperCache(category: Int, page: Int, wallpapers: List<LocalWallpaper>, isRefresh: Boolean) {
        // get current cache config
        val currentConfig = if (isRefresh) {
            // Wallpaper rows are deleted before their configs because they are found through the
            // config ids.
            val configs = getConfigsByCategoryId(category, CacheType.WALLPAPER)
            deleteWallpapers(configs.map { it.id })
            deleteConfigByCategoryId(category, CacheType.WALLPAPER)
            // A null config makes the code below insert a fresh one.
            null
        } else {
            // Without refresh, the config for this category and page is reused if one exists.
            getConfigById(category, page, CacheType.WALLPAPER)
        }
        Log.d(TAG, "updateWallpaperCache: updating $category $page ${wallpapers.size} $currentConfig")
        val config = if (currentConfig != null) {
            // Old rows of this page are removed so only the new list remains; isLastPage is
            // recomputed from the new item count.
            deleteWallpapers(currentConfig.id)
            // A page counts as last when it has fewer than 24 items: 20 gives true, 24 gives
            // false.
            currentConfig.copy(lastUpdated = System.currentTimeMillis(), isLastPage = wallpapers.size < 24).also { upsertConfig(it) }
        } else {
            CacheConfig(
                page = page,
                categoryId = category,
                type = CacheType.WALLPAPER,
                lastUpdated = System.currentTimeMillis(),
                isLastPage = wallpapers.size < 24
            ).let {
                // a newly inserted config takes its generated id
                val id = upsertConfig(it)
                // The Long row id from the upsert is narrowed to Int.
                return@let it.copy(id = id.toInt())
            }
        }
        Log.d(TAG, "updateWallpaperCache: updated")
        // Each wallpaper gets the config id so the paging join can find it.
        upsertWallpapers(wallpapers.map { wallpaper -> wallpaper.copy(configId = config.id) })
    }
}
