/*
 * Declares the Room queries over the cache_config table, where each row records one cached page of
 * a category for one cache type, with its update time and a last-page flag. Callers look up a
 * page's row, upsert it, clear every row of a category and type, or flag a row as the last page.
 */
package com.norravo.ralvetra.base.cache.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType

@Dao
interface CacheConfigDao {
    /**
     * The returned row id is what CategoryCacheDao uses as the id of a newly created config.
     */
    @Upsert
    suspend fun upsertConfig(config: CacheConfig): Long

    /**
     * This overload finds a config by category, page and type, while the one below finds it by
     * primary key.
     */
    @Query("SELECT * FROM cache_config WHERE category_id = :category AND page = :page AND type = :type")
    suspend fun getConfigById(category: Int, page: Int, type: CacheType): CacheConfig?

    @Query("SELECT * FROM cache_config WHERE id = :id")
    suspend fun getConfigById(id: Int): CacheConfig?

    @Query("SELECT * FROM cache_config WHERE category_id = :category AND type = :type")
    suspend fun getConfigsByCategoryId(category: Int, type: CacheType): List<CacheConfig>

    @Query("DELETE FROM cache_config WHERE category_id = :category AND type = :type")
    suspend fun deleteConfigByCategoryId(category: Int, type: CacheType)

    /**
     * Sorting by page in descending order with LIMIT 1 yields the highest cached page, or null
     * when nothing is cached.
     */
    @Query("SELECT * FROM cache_config WHERE category_id = :category AND type = :type ORDER BY page DESC LIMIT 1")
    suspend fun getMaxPageConfig(category: Int, type: CacheType): CacheConfig?

    @Query("UPDATE cache_config SET is_last_page = 1 WHERE id = :configId")
    suspend fun updateLastPage(configId: Int)
}
