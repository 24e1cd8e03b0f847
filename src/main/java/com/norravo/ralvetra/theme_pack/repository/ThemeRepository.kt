/*
 * Serves theme lists and theme categories from a local cache while the entry for a key is younger
 * than its cache type's duration, and otherwise fetches them from ThemeApi and stores successful
 * results back into the cache. Responses rebuilt from the cache are created locally and always
 * report a total page count of 24. A cache-only read returns an unsuccessful response instead of
 * calling the network. Theme updates are sent with a RemoteClient signature and device id.
 */
package com.norravo.ralvetra.theme_pack.repository

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.cache.dao.CategoryCacheDao
import com.norravo.ralvetra.base.cache.dao.ThemeCacheDao
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.theme_pack.data.model.toThemeCategory
import com.norravo.ralvetra.theme_pack.data.model.toThemeData
import com.norravo.ralvetra.util.getLang

class ThemeRepository(private val appContext: Context, private val themeApi: ThemeApi, private val themeCacheDao: ThemeCacheDao, private val categoryCacheDao: CategoryCacheDao) {
    suspend fun getAllThemesWithCache(category: Int, page: Int): BaseResponse<List<ThemeResponse>>? {
        val cache = themeCacheDao.getConfigById(category, page, CacheType.THEME)
        // A missing entry, or one whose age has reached or passed the duration, goes to the
        // network.
        val result = if (cache == null || System.currentTimeMillis() - cache.lastUpdated >= CacheType.THEME.cacheDuration) {
            Log.d(TAG, "load: remote")
            // A category of zero or below is sent as null instead of a number.
            themeApi.getAllThemes(category = if (category > 0) category else null, page = page, lang = appContext.getLang())
        } else {
            Log.d(TAG, "load: cache ")
            val data = themeCacheDao.getThemes(cache.id).map { it.toThemeData() }
            // Returning here skips the cache write below, so a cache hit never refreshes
            // lastUpdated.
            return BaseResponse(true, data = data, currentPage = page, totalPage = 24)
        }

        // Failed or empty responses leave the existing cache untouched and are still returned to
        // the caller.
        if (result?.status == true && result.data != null) {
            themeCacheDao.updateThemeCache(category, page, result.data.map { it.toThemeCache() }, true)
        }
        return result
    }

    suspend fun getThemeCategoriesWithCache(): BaseResponse<List<ThemeCategoryResponse>>? {
        // Categories live under the fixed key 2 and page 1, so one cache entry holds the whole
        // list.
        val cached = categoryCacheDao.getConfigById(2, 1, CacheType.CATEGORY)
        val response = if (cached == null || System.currentTimeMillis() - cached.lastUpdated >= CacheType.CATEGORY.cacheDuration) {
            themeApi.getAllThemeCategory(lang = appContext.getLang())
        } else {
            val categories = categoryCacheDao.getCategories(cached.id).map { it.toThemeCategory() }
            return BaseResponse(true, data = categories, currentPage = 1, totalPage = 24)
        }

        if (response?.status == true && response.data != null) {
            categoryCacheDao.updateCategoryCache(2, 1, response.data.map { it.toCategoryCache() })
        }
        return response
    }

    suspend fun updateTheme(updateType: ThemUpdateType, id: Int, enabled: Boolean): Boolean {
        val response = updateThemeWithResponse(updateType, id, enabled)
        // A null response and a failed response both give false.
        return response?.isSuccess == true
    }

    suspend fun updateThemeWithResponse(updateType: ThemUpdateType, id: Int, enabled: Boolean): ThemeUpdateResponse? {
        val timestamp = System.currentTimeMillis()
        // The timestamp used for the signature is the same value sent with the request, so they
        // match.
        val signature = RemoteClient.getSignature(appContext, id.toString(), timestamp)
        val deviceId = RemoteClient.getDeviceIdSync(appContext)
        val body = updateType.updateBody(id, 0, enabled)
        return themeApi.updateThemeDetail(signature = signature, deviceId = deviceId, timestamp = timestamp, body = body)
    }

    companion object {
        private const val TAG = "ThemeRepository"
    }

    /**
     * Uses the same freshness test as getAllThemesWithCache, but a miss returns
     * BaseResponse(false) rather than loading remotely.
     */
    suspend fun getAllThemesCache(category: Int, page: Int): BaseResponse<List<ThemeResponse>>? {
        val cache = themeCacheDao.getConfigById(category, page, CacheType.THEME)
        if (cache == null || System.currentTimeMillis() - cache.lastUpdated >= CacheType.THEME.cacheDuration) {
            return BaseResponse(false)
        }

        Log.d(TAG, "load: cache ")
        val data = themeCacheDao.getThemes(cache.id).map { it.toThemeData() }
        return BaseResponse(true, data = data, currentPage = page, totalPage = 24)
    }
}
