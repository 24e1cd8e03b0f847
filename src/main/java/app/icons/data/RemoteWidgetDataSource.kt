/*
 * Adapts WidgetApi calls to the ThemeRepository contract by mapping each response's data entries
 * through toItem(). A null response or null data falls back to an empty list or a default
 * BaseResponse. Requests send the device language (default "en"), and paged or user-specific ones
 * also send the package name, version name and version code from AppInfoProvider as signature,
 * deviceId and timestamp. insertWidget goes the other way: it stores a WidgetConfig locally, loads
 * its image and registers it with the theme content provider on the IO dispatcher.
 */
package app.icons.data

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import app.appinfo.AppInfoProvider
import app.iconfiles.WidgetImageLoader
import app.iconpack.ThemeConfig
import app.iconpack.getDeviceLanguage
import app.iconpacks.api.WidgetApi
import app.icons.response.ResponseMapper
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import theme.item.FeatureType
import widget.config.WidgetConfig
import widget.local.LocalWidgetRepository

/**
 * Both collaborators have defaults, with the repository built from the context, so callers usually
 * pass only the context; the context reaches the methods through ThemeRepository's appContext.
 */
class RemoteWidgetDataSource(
    appContext: Context,
    private val widgetApi: WidgetApi = WidgetApi.get(),
    val localWidgetRepository: LocalWidgetRepository = LocalWidgetRepository(
        appContext
    )
) : ThemeRepository(appContext) {

    override suspend fun fetchCurrent(): List<Any?> {
        // Requests up to 100 categories with no format argument; emptyList below makes the same
        // call with the feature format added.
        val response = widgetApi.getWidgetCategories(
            lang = appContext.getDeviceLanguage() ?: "en",
            limit = 100
        )
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    override suspend fun requestPage(
        packageName: String,
        versionName: String,
        versionCode: Long,
        categoryId: Int,
    ): Any? {
        // packageName, versionName and versionCode fill the signature, deviceId and timestamp
        // slots that other methods fill from AppInfoProvider.
        val result = widgetApi.getWidgetDetail(
            id = categoryId,
            signature = packageName,
            deviceId = versionName,
            timestamp = versionCode,
            lang = appContext.getDeviceLanguage() ?: "en"
        )
        // Only the first data entry is mapped; the result is null when the response or its data is
        // null or empty.
        return result?.data?.firstOrNull()?.toItem()
    }

    override suspend fun emptyList(): List<Any?> {
        // Returns the categories matching FeatureType.FEATURE_VALUE; the list is empty only when
        // the response or its data is null.
        val response = widgetApi.getWidgetCategories(
            lang = appContext.getDeviceLanguage() ?: "en",
            format = FeatureType.FEATURE_VALUE.value,
            limit = 100
        )
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    override suspend fun fetchDetails(page: Int, limit: Int, categoryId: Int): BaseResponse<Any?> {
        // App info is looked up for this category id, passed as a string, instead of the plain
        // getAppInfo used elsewhere.
        val appInfo = AppInfoProvider.getAppInfoForItem(appContext, categoryId.toString())
        val response = widgetApi.getWidgetSuggestion(
            id = categoryId,
            page = page,
            lang = appContext.getDeviceLanguage() ?: "en",
            signature = appInfo.packageName,
            deviceId = appInfo.versionName,
            timestamp = appInfo.versionCode
        )
        // Null data becomes an empty list, so mapResponse always receives a list here.
        val items = response.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
        return ResponseMapper.mapResponse(response, items)
    }

    override suspend fun fetchByFilter(filter: PriceFilter): List<Any?> {
        val appInfo = AppInfoProvider.getAppInfo(context = appContext)
        // Always asks for page 1 with 30 items, narrowed by the filter's queryName.
        val response = widgetApi.getTopWidget(
            lang = appContext.getDeviceLanguage() ?: "en",
            page = 1,
            limit = 30,
            signature = appInfo.packageName,
            deviceId = appInfo.versionName,
            timestamp = appInfo.versionCode,
            filter = filter.queryName
        )
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    override suspend fun fetchAll(): List<Any?> {
        // Sends only the language, with no paging or app identity.
        val response = widgetApi.getTopFeatured(
            lang = appContext.getDeviceLanguage() ?: "en"
        )
        return response?.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
    }

    override suspend fun requestUpdate(
        userId: String,
        deviceId: String,
        itemId: Long,
        type: ThemUpdateType,
        value: Int,
        enable: Boolean,
    ): ThemeUpdateResponse? {
        // Each update type goes to its own endpoint. The body comes from the type's updateBody,
        // called with value, 3 and enable.
        return when (type) {
            ThemUpdateType.FAVORITE -> widgetApi.updateWidgetFavorites(
                userId,
                deviceId,
                itemId,
                body = type.updateBody.invoke(value, 3, enable)
            )

            ThemUpdateType.LIKE -> widgetApi.updateWidgetLikes(
                userId,
                deviceId,
                itemId,
                body = type.updateBody.invoke(value, 3, enable)
            )

            // OWN also passes value as a Long argument before the body.
            ThemUpdateType.OWN -> widgetApi.updateWidgetOwner(
                userId,
                deviceId,
                itemId,
                value.toLong(),
                body = type.updateBody.invoke(value, 3, enable)
            )
        }
    }

    // Saves the widget locally, loads its image and registers it with the theme provider;
    // returns the provider's new row id, or null when any step fails.
    suspend fun insertWidget(cfg: WidgetConfig): Int? = withContext(Dispatchers.IO) {
        // A non-positive id from the local save returns null at once, so neither the image load
        // nor the provider insert runs.
        val newId = localWidgetRepository.saveWidget(cfg)
        if (newId <= 0L) null
        else {
            // This call sits outside the try, so an exception from it leaves insertWidget instead
            // of becoming null.
            WidgetImageLoader.loadImage(
                widget = cfg,
                context = appContext
            )
            try {
                val uri = Uri.withAppendedPath(
                    ThemeConfig.getThemeProviderUri(),
                    "theme_widget"
                )

                val initialValues = ContentValues().apply {
                    // The provider row carries the locally saved id and the widget size.
                    put("id", newId)
                    put("widgetSize", cfg.widgetSize)
                }

                // The returned Uri's last segment is parsed as the new id; a null Uri or a
                // non-numeric segment gives null, e.g. ".../theme_widget/7" gives 7.
                appContext.contentResolver.insert(
                    uri,
                    initialValues
                )?.lastPathSegment?.toIntOrNull()
            } catch (e: Throwable) {
                // Any Throwable from building the Uri or inserting, including a missing provider,
                // results in null.
                null
            }
        }
    }

    suspend fun fetchWidgetPage(page: Int, limit: Int): BaseResponse<Any?> {
        val appInfo = AppInfoProvider.getAppInfo(context = appContext)
        // page and limit pass straight through; a null response yields a default BaseResponse.
        val response = widgetApi.getFavoritedWidgets(
            signature = appInfo.packageName,
            timestamp = appInfo.versionCode,
            deviceId = appInfo.versionName,
            page = page,
            limit = limit
        )

        return response?.let { res ->
            val item = res.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
            ResponseMapper.mapResponse(res, item)
        } ?: BaseResponse()
    }

    suspend fun fetchThemeWidgets(
        page: Int,
        limit: Int,
        filterPrice: String?,
    ): BaseResponse<Any?> {
        val appInfo = AppInfoProvider.getAppInfo(context = appContext)
        // filterPrice is sent as the widgetSize query argument.
        val response = widgetApi.getOwnedWidgets(
            signature = appInfo.packageName,
            timestamp = appInfo.versionCode,
            deviceId = appInfo.versionName,
            page = page,
            limit = limit,
            widgetSize = filterPrice
        )

        return response?.let { res ->
            val item = res.data?.map { it.toItem() } ?: kotlin.collections.emptyList()
            ResponseMapper.mapResponse(res, item)
        } ?: BaseResponse()
    }

    override suspend fun getAllResponse(
        page: Int,
        limit: Int,
        sortType: SortField?,
        sortBy: SortOrder?,
        categoryId: Int?,
        filterId: Int?,
        isFreeTheme: Boolean?,
        isPremiumTheme: Boolean?,
        keyword: String?
    ): BaseResponse<Any?> {
        val appInfo = AppInfoProvider.getAppInfo(appContext)

        // The API expects 1/0 flags; null leaves the filter unset.
        val freeTheme = isFreeTheme?.let { if (it) 1 else 0 }

        val premiumTheme = isPremiumTheme?.let { if (it) 1 else 0 }

        // Sorting defaults to field "apply" and order "desc". The free flag is sent as isNew and
        // the premium flag as isSale, e.g. isFreeTheme = true gives isNew = 1.
        val response = widgetApi.getWidgets(
            lang = appContext.getDeviceLanguage() ?: "en",
            page = page,
            limit = limit,
            field = sortType?.queryName ?: "apply",
            order = sortBy?.queryName ?: "desc",
            categoryId = categoryId,
            isNew = freeTheme,
            isSale = premiumTheme,
            search = keyword,
            signature = appInfo.packageName,
            timestamp = appInfo.versionCode,
            deviceId = appInfo.versionName
        )

        return response?.let { res ->
            val item = res.data?.map { it.toItem() }
            ResponseMapper.mapResponse(res, item)
        } ?: BaseResponse()
    }
}
