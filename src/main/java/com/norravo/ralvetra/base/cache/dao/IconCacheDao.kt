/*
 * Stores icon lists in Room under cache config rows, with one config per category and page.
 * updateIconCache is the write path. Inside one transaction it either clears a whole category on
 * refresh or replaces the icons of a single page. It then saves that page's config and stamps each
 * icon with the config's id. getIconsPaging reads the icons back by joining them to their configs.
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
import com.norravo.ralvetra.base.cache.entity.LocalIcon

@Dao
interface IconCacheDao : CacheConfigDao {

    @Upsert
    suspend fun upsertIcons(icons: List<LocalIcon>)

    @Query("SELECT * FROM cached_icon WHERE config_id = :configId")
    suspend fun getIcons(configId: Int): List<LocalIcon>

    @Query("SELECT * FROM cached_icon WHERE serverId = :serverId")
    suspend fun getIconsByServerId(serverId: Int): List<LocalIcon>

    @Query("DELETE FROM cached_icon WHERE config_id = :configId")
    suspend fun deleteIcons(configId: Int)

    @Query("DELETE FROM cached_icon WHERE config_id IN (:configId)")
    suspend fun deleteIcons(configId: List<Int>)

    @Transaction
    suspend fun updateIconCache(category: Int, page: Int, icons: List<LocalIcon>, isRefresh: Boolean) {
        // On refresh, every icon config of the category is dropped along with its icons, and null
        // is returned so that a new config is created below.
        val config = if (isRefresh) {
            val configs = getConfigsByCategoryId(category, CacheType.ICON)
            deleteIcons(configs.map { it.id })
            deleteConfigByCategoryId(category, CacheType.ICON)
            null
        } else {
            getConfigById(category, page, CacheType.ICON)
        }
        Log.d(TAG, "updateIconCache: updating $category $page ${icons.size} $config")
        val savedConfig = if (config != null) {
            // The page's old icons are removed before the new ones are written, so a shorter page
            // leaves no stale rows behind.
            deleteIcons(config.id)
            val updateTime = System.currentTimeMillis()
            // The timestamp changes, and isLastPage is recomputed from the new item count.
            val newConfig = config.copy(lastUpdated = updateTime, isLastPage = icons.size < 24)
            upsertConfig(newConfig)
            newConfig
        } else {
            val cacheConfig = CacheConfig(
                page = page,
                categoryId = category,
                type = CacheType.ICON,
                timestamp = System.currentTimeMillis(),
                // fewer than 24 items means this is the last page
                isMaxPage = icons.size < 24
            )
            val id = upsertConfig(cacheConfig)
            // The id returned by the upsert is copied in because the icons below need it as their
            // config id.
            cacheConfig.copy(id = id.toInt())
        }
        Log.d(TAG, "updateIconCache: updated")
        // Each icon's configId is overwritten, whatever it held on input.
        upsertIcons(icons.map { it.copy(configId = savedConfig.id) })
    }

    /**
     * Rows come out in page order and then by icon row id within a page, giving one flat list
     * across the category.
     */
    @Query("SELECT * FROM cached_icon INNER JOIN cache_config ON config_id = cache_config.id WHERE cache_config.category_id = :category ORDER BY cache_config.page ASC, cached_icon.id ASC")
    fun getIconsPaging(category: Int): PagingSource<Int, LocalIcon>

    companion object {
        private const val TAG = "IconCacheDao"
    }
}
