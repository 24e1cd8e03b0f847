package app.cache.dao

import androidx.paging.PagingSource
import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper

/**
 * Data Access Object for wallpaper caching.
 * Provides methods to query, insert and delete cached wallpaper entries.
 */
@Dao
interface WallpaperCacheDao : CacheDao {

    /**
     * Retrieves all wallpapers cached under a given config (page).
     */
    @Query("SELECT wallpapers.* FROM wallpapers INNER JOIN cache_config ON wallpapers.config_id = cache_config.id WHERE wallpapers.config_id = :configId")
    suspend fun getCaches(configId: Int): List<LocalWallpaper>

    /**
     * Observable stream of all cached wallpapers.
     */
    @Query("SELECT * FROM wallpapers")
    fun observeWallpapers(): PagingSource<Int, LocalWallpaper>

    /**
     * Deletes all wallpapers cached under a given config.
     */
    @Query("DELETE FROM wallpapers WHERE config_id = :configId")
    suspend fun deleteWallpaperCacheById(configId: Int)

    /**
     * Bulk deletes wallpapers cached under the given configs.
     */
    @Query("DELETE FROM wallpapers WHERE config_id IN(:configIds)")
    suspend fun deleteWallpapersCacheByIds(configIds: List<Int>)

    /**
     * Inserts or replaces the given wallpaper entries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateWallpaperCacheEntries(wallpapers: List<LocalWallpaper>)

    /**
     * Updates the wallpaper cache with the provided list of wallpapers.
     *
     * If [clearAll] is true, it deletes all wallpaper caches and configs of the category before saving
     * the new page. If false, it updates or creates a cache entry specific to the provided [page].
     *
     * @param categoryId Target category ID.
     * @param page Current page number.
     * @param items New list of wallpapers to cache.
     * @param clearAll Whether to wipe all existing cache for this category.
     */
    @Transaction
    suspend fun updateWallpaperCache(
        categoryId: Int,
        page: Int,
        items: List<LocalWallpaper>,
        clearAll: Boolean
    ) {
        val existing = if (clearAll) {
            // Wallpapers are removed by these config ids before the configs are deleted, because
            // the ids are unreachable once the configs are gone.
            val allConfigs = getConfigsForCategory(categoryId, CacheType.WALLPAPER)
            deleteWallpapersCacheByIds(allConfigs.map { it.id })
            deleteConfigsFromCategory(categoryId, CacheType.WALLPAPER)
            // Null makes the next step create a new config for this page.
            null
        } else {
            getConfigForCategoryPage(categoryId, page, CacheType.WALLPAPER)
        }

        Log.d("WallpaperCacheDao", "updateWallpaperCache: updating $categoryId $page ${items.size} $existing")

        val group = if (existing == null) {
            // A page holding fewer than 24 items is flagged last: 23 items gives true, 24 gives
            // false, and 0 gives true.
            val newConfig = CacheConfig(
                page = page,
                categoryId = categoryId,
                type = CacheType.WALLPAPER,
                timestamp = System.currentTimeMillis(),
                isLastPage = items.size < 24
            )
            // The generated row id is kept on the config so the wallpapers below can point to it.
            val id = insertConfig(newConfig)
            newConfig.copy(id = id.toInt())
        } else {
            // The page's old wallpapers are cleared so entries missing from the new list vanish.
            // isLastPage is recomputed from the new item count.
            deleteWallpaperCacheById(existing.id)
            val updatedConfig = existing.copy(
                lastUpdated = System.currentTimeMillis(),
                isLastPage = items.size < 24
            )
            // Update timestamp
            insertConfig(updatedConfig)
            updatedConfig

        }
        Log.d("WallpaperCacheDao", "updateWallpaperCache: updated")

        // Any configId already on an item is replaced with this page's config id.
        val itemsWithGroupId = items.map { it.copy(configId = group.id) }
        // Insert wallpaper entries for this results
        updateWallpaperCacheEntries(itemsWithGroupId)
    }
}
