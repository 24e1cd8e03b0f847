/*
 * Feeds BaseRemoteMediator with the steps specific to one theme category: fetching a page from
 * ThemeApi, converting each item to LocalTheme, writing pages to ThemeCacheDao and reading the
 * stored max-page value. The last-updated key includes the category, so each category keeps its
 * own refresh timestamp.
 */
package com.norravo.ralvetra.theme_pack.data.source

import android.content.Context
import com.norravo.ralvetra.base.cache.BaseRemoteMediator
import com.norravo.ralvetra.base.cache.dao.ThemeCacheDao
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalTheme
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.util.getLang

class ThemeRemoteMediator(
    context: Context,
    private val category: Int,
    private val themeApi: ThemeApi = ThemeAppModule.themeApi,
    private val cacheDao: ThemeCacheDao = ThemeAppModule.themeCacheDao
) : BaseRemoteMediator<ThemeResponse, LocalTheme>(
    context,
    cacheDao,
    "theme_cache_last_updated_$category"
) {
    companion object {
        private const val TAG = "ThemeRemoteMediator"
    }

    override fun getConfigId(data: LocalTheme): Int {
        return data.configId
    }

    /**
     * The lookup is limited to cache rows of this category with type THEME.
     */
    override suspend fun getMaxPageConfig(): String? {
        return cacheDao.getMaxPageConfig(category, CacheType.THEME)
    }

    override suspend fun loadFromApi(page: Int): BaseResponse<List<ThemeResponse>>? {
        // A positive category filters the request. Zero or a negative category sends no filter,
        // and -1 also asks for random order. For example, 5 sends category=5, while -1 sends
        // category=null and random=1.
        return themeApi.getAllThemes(
            category = if (category > 0) category else null,
            page = page,
            lang = getLang(getAppContext()),
            random = if (category == -1) 1 else null
        )
    }

    override fun toCacheData(data: ThemeResponse): LocalTheme {
        return data.toThemeCache()
    }

    /**
     * Writes are scoped to this category and page, and the refresh flag is passed through to the
     * DAO unchanged.
     */
    override suspend fun updateCache(page: Int, list: List<LocalTheme>, isRefresh: Boolean) {
        return cacheDao.updateThemeCache(category, page, list, isRefresh)
    }

}
