package com.norravo.ralvetra.base.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.norravo.ralvetra.base.cache.dao.CategoryCacheDao
import com.norravo.ralvetra.base.cache.dao.IconCacheDao
import com.norravo.ralvetra.base.cache.dao.ThemeCacheDao
import com.norravo.ralvetra.base.cache.dao.WallpaperCacheDao
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.LocalCategory
import com.norravo.ralvetra.base.cache.entity.LocalIcon
import com.norravo.ralvetra.base.cache.entity.LocalTheme
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper

/**
 * The theme store's cache of server pages: one cache_config row per (category, page, type) with
 * its time of loading, and the themes, categories, icon packs and wallpapers of that page. It is
 * a cache only, so a schema change just rebuilds it.
 */
@Database(
    entities = [CacheConfig::class, LocalTheme::class, LocalCategory::class, LocalIcon::class, LocalWallpaper::class],
    version = 1,
    exportSchema = false
)
abstract class ThemeCacheDatabase : RoomDatabase() {
    abstract val themeCacheDao: ThemeCacheDao
    abstract val categoryCacheDao: CategoryCacheDao
    abstract val iconCacheDao: IconCacheDao
    abstract val wallpaperCacheDao: WallpaperCacheDao

    companion object {
        @Volatile
        private var instance: ThemeCacheDatabase? = null

        fun getInstance(context: Context): ThemeCacheDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ThemeCacheDatabase::class.java, "theme_cache.db")
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { instance = it }
            }
    }
}
