/*
 * Binds the base remote mediator to a single wallpaper category. It reads that category's max-page
 * config, fetches pages from the wallpaper API, converts each DTO to a LocalWallpaper row, and
 * writes rows for each page through the cache DAO. The category is part of every DAO call and of
 * the last-updated key.
 */
package com.norravo.ralvetra.wallpaper_pack.model.source

import android.content.Context

import com.norravo.ralvetra.base.cache.BaseRemoteMediator
import com.norravo.ralvetra.base.cache.dao.WallpaperCacheDao
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi

class WallpaperRemoteMediator(
    context: Context,
    private val category: Int,
    private val wallpaperApi: NewWallpaperApi = ThemeAppModule.wallpaperApi,
    private val cacheDao: WallpaperCacheDao = ThemeAppModule.wallpaperCacheDao,
) : BaseRemoteMediator<WallpaperDto, LocalWallpaper>(
    context,
    cacheDao,
    "wallpaper_cache_last_updated_$category"
) {

    override suspend fun getMaxPageConfig(): CacheConfig? {
        // The lookup is limited to WALLPAPER-type configs for this category, and its result may be
        // null.
        return cacheDao.getMaxPageConfig(category, CacheType.WALLPAPER)
    }

    override fun getConfigId(data: LocalWallpaper): Int {
        return data.configId
    }

    /**
     * The language is read from the app context on every request. Category 0 or below sends no
     * category filter.
     */
    override suspend fun loadFromApi(page: Int): BaseResponse<List<WallpaperDto>>? {
        return wallpaperApi.getAllWallpapers(
            page = page,
            categoryIds = if (category > 0) listOf(category) else null,
            lang = appContext.getLang()
        )
    }

    override fun WallpaperDto.toCacheData(): LocalWallpaper {
        return toWallpaperCache()
    }

    /**
     * The category, page and refresh flag all go to the DAO, and the DAO decides how a refresh
     * changes rows that are already stored.
     */
    override suspend fun updateCache(page: Int, list: List<LocalWallpaper>, isRefresh: Boolean) {
        cacheDao.updateWallpaperCache(category, page, list, isRefresh)
    }

    companion object {
        private const val TAG = "ThemeRemoteMediator"
    }
}
