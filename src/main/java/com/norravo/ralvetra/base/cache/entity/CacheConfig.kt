package com.norravo.ralvetra.base.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("cache_config")
data class CacheConfig(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val page: Int,
    @ColumnInfo("category_id")
    val categoryId: Int,
    val type: CacheType,
    @ColumnInfo("last_updated")
    val lastUpdated: Long,
    @ColumnInfo("is_last_page")
    val isLastPage: Boolean
) {
    /** The theme and icon DAOs' names for the same fields: when the page was loaded, and whether it was the last. */
    constructor(page: Int, categoryId: Int, type: CacheType, timestamp: Long, isMaxPage: Boolean) :
            this(0, page, categoryId, type, timestamp, isMaxPage)

    fun copy(timestamp: Long): CacheConfig = copy(lastUpdated = timestamp)

    /**
     * Fixed category ids stored in category_id; featured and collection wallpapers are cached
     * under separate categories.
     */
    companion object {
        const val CATEGORY_WALLPAPER_FEATURED = 0
        const val CATEGORY_WALLPAPER_COLLECTION = 1
        const val CATEGORY_THEME = 2
        const val CATEGORY_ICON = 3
    }
}
