/*
 * Loads icon packs, categories and featured entries from a remote icon API and turns the response
 * objects into app-level items. Each method reads the device language from the context and calls
 * one endpoint on iconApiV2. Several also send the host app's package name and version. Results
 * are mapped entry by entry with toItem. A missing response or missing data becomes an empty list,
 * a null, or a default BaseResponse, depending on the method.
 */
package app.icons.data

import android.content.Context
import app.iconpack.getDeviceLanguage
import app.iconpacks.api.IconApi
import appinfo.AppInfoProvider
import theme.app.ThemeAppModule
import legacy.IconPackApi
import mapping.withData
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse

/**
 * Both API clients default to instances from ThemeAppModule, so a caller only has to pass a
 * context.
 */
class IconRepositoryImpl(
    appContext: Context,
    private val iconApiV2: IconApi = ThemeAppModule.getDownloadManager(),
    private val iconApiV1: IconPackApi = ThemeAppModule.getWallpaperStore()
) : ThemeRepository(appContext) {

    /**
     * Paged, filtered search: the sort field and order are turned into their query names, or left
     * null when not given, and the host app's package and version info go with every request.
     */
    override suspend fun getAllResponse(
        page: Int,
        pageSize: Int,
        sortField: SortField?,
        sortOrder: SortOrder?,
        categoryId: Int?,
        minVersion: Int?,
        free: Boolean?,
        official: Boolean?,
        keyword: String?
    ): BaseResponse<List<Icon>> {
        val appInfo = AppInfoProvider.getAppInfo(appContext)
        val lang = appContext.getDeviceLanguage()
        val response = iconApiV2.getIconPacks(
            lang = lang,
            page = page,
            perPage = pageSize,
            sort = sortField?.getQueryName(),
            order = sortOrder?.getQueryName(),
            // A missing filter is sent as null, otherwise as 1 or 0
            free = free?.let { if (it) 1 else 0 },
            official = official?.let { if (it) 1 else 0 },
            categoryId = categoryId,
            keyword = keyword,
            packageName = appInfo.packageName,
            versionName = appInfo.versionName,
            versionCode = appInfo.versionCode
        )
        // A null response gives a default BaseResponse(). A response whose data is null still goes
        // through withData, with an empty list instead of the mapped items.
        return response?.let { it.withData(it.data?.map(IconResponse::toItem) ?: kotlin.collections.emptyList()) }
            ?: BaseResponse()
    }

    override suspend fun fetchCurrent(): List<Category> {
        // One request with a limit of 100 is made, and no further pages are asked for here.
        val response = iconApiV2.getCategories(
            language = appContext.getDeviceLanguage(),
            limit = 100
        )
        return response?.data?.map(CategoryResponse::toItem) ?: kotlin.collections.emptyList()
    }

    override suspend fun requestPage(
        packageName: String,
        versionName: String,
        versionCode: Long,
        id: Int
    ): Icon? {
        val lang = appContext.getDeviceLanguage()
        val response = iconApiV2.getIconPackDetail(
            id = id,
            packageName = packageName,
            versionName = versionName,
            versionCode = versionCode,
            language = lang
        )
        // Only the first entry of the detail data is mapped. An empty list, null data or a null
        // response all give null.
        return response?.data?.firstOrNull()?.toItem()
    }

    override suspend fun fetchDetails(
        page: Int,
        limit: Int,
        id: Int
    ): BaseResponse<List<Icon>>? {
        // App info is looked up by the pack id as a string here, not through getAppInfo as in the
        // other methods.
        val appInfo = AppInfoProvider.getAppInfoById(appContext, id.toString())
        val language = appContext.getDeviceLanguage()
        val response = iconApiV2.getIconSuggestions(
            id = id,
            language = language,
            packageName = appInfo.packageName,
            versionName = appInfo.versionName,
            versionCode = appInfo.versionCode,
            page = page
        )
        // The response is used here without a null check. Null data is replaced by an empty list
        // before withData is called.
        return response.withData(response.data?.map(IconResponse::toItem) ?: kotlin.collections.emptyList())
    }

    override suspend fun fetchByFilter(priceFilter: PriceFilter): List<Icon> {
        val appInfo = AppInfoProvider.getAppInfo(appContext)
        val filterName = priceFilter.getQueryName()
        // Always asks for the first page of 30 entries, so no paging is exposed to callers.
        val response = iconApiV2.getTopIconPacks(
            language = appContext.getDeviceLanguage(),
            page = 1,
            perPage = 30,
            filter = filterName,
            packageName = appInfo.packageName,
            versionName = appInfo.versionName,
            versionCode = appInfo.versionCode
        )
        return response?.data?.map(IconResponse::toItem) ?: kotlin.collections.emptyList()
    }

    override suspend fun fetchAll(): List<TopFeatured> {
        val response = iconApiV2.getTopFeatured(
            language = appContext.getDeviceLanguage()
        )
        return response?.data?.map(TopFeaturedResponse::toItem) ?: kotlin.collections.emptyList()
    }

    /**
     * Returns whatever updateUserPack returns. The request body is built by the update type from
     * the index, the constant 1 and the force flag.
     */
    override suspend fun requestUpdate(
        packageName: String,
        versionName: String,
        versionCode: Long,
        type: ThemUpdateType,
        index: Int,
        force: Boolean
    ) =
        iconApiV2.updateUserPack(
            packageName = packageName,
            versionName = versionName,
            versionCode = versionCode,
            body = type.updateBody(index, 1, force)
        )

}
