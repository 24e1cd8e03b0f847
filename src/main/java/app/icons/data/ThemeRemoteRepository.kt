/*
 * Fetches theme catalogue data from two remote APIs and converts the server models into Item and
 * Category values for the ThemeRepository base. Calls send the device language and, for most
 * endpoints, uuid, auth and time values read from AppInfoProvider just before the request. List
 * methods fall back to an empty list when the response or its data is null. Paged methods keep the
 * response envelope and swap in the mapped data through ResponseMapper.withData. updateTheme alone
 * uses the older API and returns its result unmapped.
 */
package app.icons.data

import android.content.Context
import app.appinfo.AppInfoProvider
import app.iconpack.ThemeConfig
import app.iconpack.getDeviceLanguage
import app.iconpacks.api.ThemeApi
import app.response.ResponseMapper
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemUpdateType
import theme.app.ThemeAppModule
import ralvetra.network.RalveTraApi

/**
 * Triển khai ThemeRepository sử dụng ThemeAppModule
 */
class ThemeRemoteRepository(
    appContext: Context,
    private val themeApiV2: ThemeApi = ThemeAppModule.preferenceStore,
    private val themeApiV1: RalveTraApi = ThemeAppModule.appSettings,
) : ThemeRepository(appContext = appContext) {
    override suspend fun fetchCategories(): List<Category> {
        // The limit is fixed at 100, so at most that many categories are requested in one call.
        val response = themeApiV2.getCategories(
            language = getDeviceLanguage(appContext),
            limit = 100,
        )

        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    override suspend fun fetchThemeDetails(
        themeId: Int,
        limit: Int,
        typeId: Int
    ): BaseResponse<Item>? {
        // Auth values here are looked up by typeId as a string, while the other authenticated
        // calls use getAuthInfo without an id.
        val appInfoProvider = AppInfoProvider.getAuthInfoForId(appContext, typeId.toString())
        // The third parameter goes first to the API, the first one second; the second one is not sent
        val response = themeApiV2.getSuggestion(
            typeId,
            themeId,
            getDeviceLanguage(appContext),
            uuid = appInfoProvider.uuid,
            auth = appInfoProvider.auth,
            time = appInfoProvider.time
        )

        // Null data becomes an empty list, and withData keeps the rest of the response envelope
        // alongside the mapped items.
        val mappedResponse = response.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
        return ResponseMapper.withData(response, mappedResponse)
    }

    override suspend fun fetchThemesByPriceFilter(priceFilter: PriceFilter): List<Item?> {
        val appInfoProvider = AppInfoProvider.getAuthInfo(appContext)
        // Always requests the first page of 30; only the sort field varies, taken from the
        // filter's queryName.
        val response = themeApiV2.getTop(
            language = getDeviceLanguage(appContext),
            page = 1,
            limit = 30,
            sortField = priceFilter.queryName,
            uuid = appInfoProvider.uuid,
            auth = appInfoProvider.auth,
            time = appInfoProvider.time
        )

        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    override suspend fun fetchFunThemes(): List<Item?> {
        // Sends only the language, with no uuid, auth or time values.
        val response = themeApiV2.getTopFeatured(language = getDeviceLanguage(appContext))
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    override suspend fun fetchThemesWithParams(
        page: Int,
        limit: Int,
        sortField: SortField?,
        sortOrder: SortOrder?,
        idCategories: Int?,
        type: Int?,
        isFree: Boolean?,
        isPaid: Boolean?,
        select: String?
    ): BaseResponse<Item>? {
        val appInfoProvider = AppInfoProvider.getAuthInfo(appContext)
        // Nullable booleans become 1 or 0 and null stays null, so isPaid = true sends 1, false
        // sends 0 and null sends null.
        val response = themeApiV2.getAll(
            language = getDeviceLanguage(appContext),
            page = page,
            limit = limit,
            sortField = sortField?.queryName,
            sortOrder = sortOrder?.queryName,
            idCategories = idCategories,
            isPaid = isPaid?.let { if (it) 1 else 0 },
            isFree = isFree?.let { if (it) 1 else 0 },
            select = select,
            uuid = appInfoProvider.uuid,
            auth = appInfoProvider.auth,
            time = appInfoProvider.time
        )

        // Logs only when status is explicitly false; a null response skips this because null ==
        // false is false.
        if (response?.status == false) {
            ThemeConfig.logFailMessage(appContext, response.message ?: "Empty message")
        }

        // A null response yields a default BaseResponse() rather than null.
        return response?.let { resp ->
            ResponseMapper.withData(resp, resp.data?.map { it.toItem() } ?: kotlin.collections.emptyList())
        } ?: BaseResponse()
    }

    override suspend fun getThemeDetails(
        currentThemeId: String?,
        advanceId: String?,
        limit: Long,
        language: Int
    ): Item? {
        // Arguments are positional: the Int language goes first and the device language last.
        val response = themeApiV2.getThemeDetails(
            language,
            currentThemeId,
            advanceId,
            limit,
            getDeviceLanguage(appContext)
        )
        // Only the first returned entry is used; empty or null data gives null.
        return response?.data?.firstOrNull()?.toItem()
    }

    /**
     * Not an override; it follows the same log-then-map pattern as fetchThemesWithParams, sending
     * the interests list as the request data.
     */
    suspend fun getThemesForCampaign(interests: List<String?>): BaseResponse<Item>? {
        val appInfoProvider = AppInfoProvider.getAuthInfo(appContext)
        val response = themeApiV2.getThemeForCampaign(
            data = interests,
            language = getDeviceLanguage(appContext),
            uuid = appInfoProvider.uuid,
            auth = appInfoProvider.auth,
            time = appInfoProvider.time
        )

        if (response?.status == false) {
            ThemeConfig.logFailMessage(appContext, response.message ?: "Empty message")
        }

        return response?.let { resp ->
            ResponseMapper.withData(resp, resp.data?.map { it.toItem() } ?: kotlin.collections.emptyList())
        } ?: BaseResponse()
    }

    override suspend fun updateTheme(
        version: String?,
        item: String?,
        name: Long,
        advanceId: ThemUpdateType,
        licenseKey: Int,
        titleList: Boolean
    ): List<Item> {
        // The request body comes from the update type's updateBody, called with licenseKey, a
        // fixed 0 and titleList.
        val response = themeApiV1.updateOwner(
            version,
            item,
            name,
            advanceId.updateBody.invoke(licenseKey, 0, titleList)
        )
        // The older API's list is returned directly, without toItem mapping.
        return response
    }
}
