package app.cache.dao

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalTheme

/**
 * Data Access Object for theme caching.
 * Provides methods to query, insert and delete cached theme entries.
 */
@Dao
interface ThemeCacheDao : CacheDao {

    /**
     * Retrieves all themes cached under a given config (page).
     */
    @Query("SELECT themes.* FROM themes INNER JOIN cache_config ON themes.config_id = cache_config.id WHERE themes.config_id = :configId")
    suspend fun getCaches(configId: Int): List<LocalTheme>

    /**
     * Retrieves total count of themes assigned to a specific category.
     */
    @Transaction
    @Query("SELECT COUNT(*) FROM themes INNER JOIN cache_config ON themes.config_id = cache_config.id WHERE cache_config.category = :categoryId")
    suspend fun getThemeCacheCount(categoryId: Int): Int

    /**
     * Deletes all themes cached under a given config.
     */
    @Query("DELETE FROM themes WHERE config_id = :configId")
    suspend fun deleteThemeCacheById(configId: Int)

    /**
     * Bulk deletes themes cached under the given configs.
     */
    @Query("DELETE FROM themes WHERE config_id IN(:configIds)")
    suspend fun deleteThemeCacheByIds(configIds: List<Int>)

    /**
     * Inserts or replaces the given theme entries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateThemeCacheEntries(themes: List<LocalTheme>)

    /**
     * Updates the theme cache with the provided list of themes.
     *
     * If [clearAll] is true, it deletes all theme caches and configs of the category before saving
     * the new page. If false, it updates or creates a cache entry specific to the provided [page].
     *
     * @param categoryId Target category ID.
     * @param page Current page number.
     * @param items New list of themes to cache.
     * @param clearAll Whether to wipe all existing cache for this category.
     */
    @Transaction
    suspend fun updateThemeCache(
        categoryId: Int,
        page: Int,
        items: List<LocalTheme>,
        clearAll: Boolean
    ) {
        val existing = if (clearAll) {
            // Themes are deleted by the collected config ids before the configs go, since the ids
            // cannot be looked up afterwards.
            val allConfigs = getConfigsForCategory(categoryId, CacheType.THEME)
            deleteThemeCacheByIds(allConfigs.map { it.id })
            deleteConfigsFromCategory(categoryId, CacheType.THEME)
            // Null forces a fresh config to be created for this page.
            null
        } else {
            getConfigForCategoryPage(categoryId, page, CacheType.THEME)
        }

        Log.d("ThemeCacheDao", "updateThemeCache: updating $categoryId $page ${items.size} $existing")

        val group = if (existing == null) {
            // Fewer than 24 items marks the last page: 23 gives true, 24 gives false, and an empty
            // list gives true.
            val newConfig = CacheConfig(
                page = page,
                categoryId = categoryId,
                type = CacheType.THEME,
                timestamp = System.currentTimeMillis(),
                isLastPage = items.size < 24
            )
            // The returned row id becomes the config's id, which the inserted items reference.
            val id = insertConfig(newConfig)
            newConfig.copy(id = id.toInt())
        } else {
            // Old rows go first so themes absent from the new list do not linger. The
            // timestamp changes, and isLastPage is recomputed from the new item count.
            deleteThemeCacheById(existing.id)
            val updatedConfig = existing.copy(
                lastUpdated = System.currentTimeMillis(),
                isLastPage = items.size < 24
            )
            // Update timestamp
            insertConfig(updatedConfig)
            updatedConfig
        }

        Log.d("ThemeCacheDao", "updateThemeCache: updated")

        // Each item is re-pointed at this page's config, overriding any configId it carried.
        val itemsWithGroupId = items.map { it.copy(configId = group.id) }
        // Insert theme entries for this results
        updateThemeCacheEntries(itemsWithGroupId)
    }

}
