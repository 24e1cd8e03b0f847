/*
 * Stores the cached category lists for each page, grouped under a cache_config row whose id each
 * LocalCategory holds as configId. The transactional update finds or creates the page's config,
 * replaces that config's categories, and stamps the config with the current time. Because it
 * extends CacheConfigDao, the config and category queries run on the same DAO inside one
 * transaction.
 */
package com.norravo.ralvetra.base.cache.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalCategory

@Dao
interface CategoryCacheDao : CacheConfigDao {
    @Query("SELECT * FROM cached_category WHERE config_id = :configId")
    suspend fun getCategories(configId: Int): List<LocalCategory>

    @Upsert
    suspend fun upsertCategories(categories: List<LocalCategory>)

    @Query("DELETE FROM cached_category WHERE config_id = :configId")
    suspend fun deleteCategories(configId: Int)


    @Transaction
    suspend fun updateCategoryCache(
        category: Int, page: Int, themes: List<LocalCategory>
    ) {
        // Check if cache exists
        var  currentConfig = getConfigById(category, page, CacheType.CATEGORY)

        // A page cached for the first time is flagged as the last page.
        if(currentConfig == null) {
            // If cache config does not exist, create it
            currentConfig = CacheConfig(
                page = page,
                categoryId = category,
                type = CacheType.CATEGORY,
                lastUpdated = System.currentTimeMillis(),
                isLastPage = true
            )
            // The new row id is copied into the config so that the categories below point at it.
            val result = upsertConfig(currentConfig)
            currentConfig = currentConfig.copy(
                id = result.toInt()
            )
        } else {
            // If cache config exists, update it
            deleteCategories(currentConfig.id)
            // The old categories were deleted first, so the page now holds only the new list; the
            // id is kept and only the timestamp changes.
            currentConfig = currentConfig.copy(
                lastUpdated = System.currentTimeMillis(),
            )
            upsertConfig(currentConfig)
        }

        // Every category is given the config's id, which ties it to this page.
        val catIds = themes.map {
            it.copy(
                configId = currentConfig.id,
            )
        }
        upsertCategories(catIds)

    }
}
