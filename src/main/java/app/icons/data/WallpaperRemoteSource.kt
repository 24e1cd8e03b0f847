package app.icons.data

import android.content.Context
import app.appinfo.AppInfo
import app.appinfo.AppInfoProvider
import app.iconpack.getDeviceLanguage
import app.iconpacks.api.WallpaperApi
import app.network.ResponseMapper
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemUpdateType
import theme.app.ThemeAppModule

/**
 * Remote-backed source for wallpapers.
 *
 * This implementation:
 * - Uses [AppInfoProvider] to obtain the host app info.
 * - Uses [getDeviceLanguage] to obtain the current locale.
 * - Loads featured wallpapers via [WallpaperApi.getTopFeatured].
 * - Loads top wallpapers for a price filter via [WallpaperApi.getTopWallpaper].
 * - Loads categories via [WallpaperApi.getCategories].
 * - Calls [WallpaperApi.getWallpapers] with query filters.
 *
 * Sub-category details are not supported and return a response with an empty list.
 */
class WallpaperRemoteSource(
    appContext: Context,
    private val wallpaperApiV2: WallpaperApi = ThemeAppModule.getImageLoader()
) : ThemeRepository(appContext) {

    /**
     * Fetches paginated wallpapers with sorting, category, price and search filters.
     *
     * Maps to [WallpaperApi.getWallpapers]:
     * - Query params: locale, page, pageSize, sortField, sortOrder, categoryId, subCategoryId,
     *   isPremium, isFree, search, packageName, appVersionName, appVersionCode.
     */
    override suspend fun getAllResponse(
        page: Int,
        pageSize: Int,
        sortField: ThemeRepository.SortField?,
        sortOrder: ThemeRepository.SortOrder?,
        categoryId: Int?,
        subCategoryId: Int?,
        isPremium: Boolean?,
        isFree: Boolean?,
        query: String?
    ): BaseResponse<List<WallpaperItem>>? {
        val context = getAppContext()
        // Package name, version name and version code go with every wallpaper query.
        val appInfo: AppInfo = AppInfoProvider.getAppInfo(context)
        val locale = getDeviceLanguage(context)
        // A null sort field or order stays null in the request.
        val sortFieldRaw = sortField?.getQueryName()
        val sortOrderRaw = sortOrder?.getQueryName()
        // Booleans become 1 or 0 for the query, and null stays null. For example, isPremium = true
        // and isFree = null send isPremium = 1 and isFree = null.
        val response = wallpaperApiV2.getWallpapers(
            locale = locale,
            page = page,
            pageSize = pageSize,
            sortField = sortFieldRaw,
            sortOrder = sortOrderRaw,
            categoryId = categoryId,
            subCategoryId = subCategoryId,
            isPremium = isPremium?.let { if (it) 1 else 0 },
            isFree = isFree?.let { if (it) 1 else 0 },
            searchKeyword = query,
            packageName = appInfo.packageName,
            appVersionName = appInfo.versionName,
            appVersionCode = appInfo.versionCode
        )
        // A null response or null data gives an empty list, never null.
        val mappedItem = response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
        // A null response yields a default BaseResponse, so this method never returns null.
        // Otherwise the result is built from the API response with the mapped list.
        return response?.let { ResponseMapper.withData(api = it, data = mappedItem) } ?: BaseResponse()
    }

    /**
     * Fetches the categories of type 2 and maps them to [Category].
     *
     * Maps to [WallpaperApi.getCategories] with:
     * - page = 2
     * - locale: [getDeviceLanguage]
     * - sortOrder = 100
     */
    override suspend fun fetchCurrent(): List<Category> {
        // The page and sortOrder values are fixed. emptyList() sends the same sortOrder with page
        // 3.
        val response = wallpaperApiV2.getCategories(
            page = 2,
            locale = getDeviceLanguage(getAppContext()),
            sortOrder = 100
        )
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    /**
     * Not supported by this remote source.
     *
     * @return Always `null`.
     */
    override suspend fun requestPage(
        title: String,
        subTitle: String?,
        timestamp: Long,
        page: Int
    ): List<WallpaperItem>? {
        // Returns null without calling the API.
        return null
    }

    /**
     * Fetches the categories of type 3.
     *
     * @return List of [Category] entries from [WallpaperApi.getCategories].
     */
    override suspend fun emptyList(): List<Category> {
        val response = wallpaperApiV2.getCategories(
            page = 3,
            locale = getDeviceLanguage(getAppContext()),
            sortOrder = 100
        )
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    /**
     * Loading sub-category details is not supported by this remote source.
     *
     * Always returns a response with an empty list and ignores its arguments.
     *
     * @param id Requested id (ignored).
     * @param limit Maximum number of wallpapers to return (ignored).
     * @param offset Pagination offset (ignored).
     *
     * @return Always a response with an empty list.
     */
    override suspend fun fetchDetails(
        id: Int,
        limit: Int,
        offset: Int
    ): BaseResponse<List<WallpaperItem>>? {
        // Returns a non-null response with empty data, without calling the API.
        return BaseResponse(data = kotlin.collections.emptyList())
    }

    /**
     * Fetches top wallpapers for the given price filter using [WallpaperApi.getTopWallpaper].
     *
     * @return List of [WallpaperItem] returned by the API for the first page of 30 items.
     */
    override suspend fun fetchByFilter(
        priceFilter: ThemeRepository.PriceFilter
    ): List<WallpaperItem> {
        val context = getAppContext()
        val appInfo: AppInfo = AppInfoProvider.getAppInfo(context)
        // The price filter's query name is passed to isPremium unchanged, unlike getAllResponse,
        // which turns its booleans into 1 or 0.
        val isPremium = priceFilter.getQueryName()
        val locale = getDeviceLanguage(context)

        // Only the first page of 30 items is requested, and no later pages are fetched.
        val response = wallpaperApiV2.getTopWallpaper(
            locale = locale,
            page = 1,
            pageSize = 30,
            isPremium = isPremium,
            packageName = appInfo.packageName,
            appVersionName = appInfo.versionName,
            appVersionCode = appInfo.versionCode
        )
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    /**
     * Fetches all featured wallpapers using [WallpaperApi.getTopFeatured] with
     * the locale from [getDeviceLanguage].
     */
    override suspend fun fetchAll(): List<WallpaperItem> {
        // Only the locale is sent, with no app info.
        val response = wallpaperApiV2.getTopFeatured(
            locale = getDeviceLanguage(getAppContext()))
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    /**
     * Not applicable for this remote source.
     *
     * @return Always `null`.
     */
    override suspend fun requestUpdate(
        title: String,
        subTitle: String,
        timestamp: Long,
        type: ThemUpdateType,
        page: Int,
        forceUpdate: Boolean
    ): ThemeUpdateResult? {
        // Returns null without calling the API.
        return null
    }
}
