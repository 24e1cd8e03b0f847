/*
 * Supplies the category-specific hooks of a base remote mediator that pages icon packs into a
 * local cache. It fetches one category's packs from the icon API, converts each IconPackDto into a
 * LocalIcon row, and writes pages through the icon cache DAO. Every cache read and write is scoped
 * to the same category.
 */
package com.norravo.ralvetra.icon_studio.paging

import android.content.Context
import com.norravo.ralvetra.base.cache.BaseRemoteMediator
import com.norravo.ralvetra.base.cache.dao.IconCacheDao
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalIcon
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.api.IconPackApi
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.norravo.ralvetra.util.getLang

/**
 * The key string differs per category, so category 3 passes icon_cache_last_updated_3 and category
 * 7 passes icon_cache_last_updated_7.
 */
class LorveVexMediator(
    context: Context,
    private val category: Int,
    private val iconApi: IconPackApi = ThemeAppModule.iconApi,
    private val cacheDao: IconCacheDao = ThemeAppModule.iconCacheDao
) : BaseRemoteMediator<IconPackDto, LocalIcon>(
    context,
    cacheDao,
    "icon_cache_last_updated_$category"
) {

    companion object {
        private const val TAG = "LorveVexMediator"
    }

    // A non-positive category means "all categories" and is sent as an empty string
    override suspend fun loadFromApi(page: Int) =
        iconApi.getAllIconPacks(
            categoryIds = category.takeIf { it > 0 }?.toString().orEmpty(),
            lang = getLang(appContext),
            page = page
        )

    override fun IconPackDto.toCacheData(): LocalIcon = toIconCache()

    override fun getConfigId(data: LocalIcon): Int = data.configId

    /**
     * The lookup is limited to ICON-type entries of this category.
     */
    override suspend fun getMaxPageConfig(): CacheConfig? =
        cacheDao.getMaxPageConfig(category, CacheType.ICON)

    /**
     * isRefresh is handed to the DAO unchanged.
     */
    override suspend fun updateCache(page: Int, list: List<LocalIcon>, isRefresh: Boolean) {
        cacheDao.updateIconCache(category, page, list, isRefresh)
    }
}
