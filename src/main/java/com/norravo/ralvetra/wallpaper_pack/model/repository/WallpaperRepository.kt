package com.norravo.ralvetra.wallpaper_pack.model.repository

import android.content.Context
import android.util.Log
import app.analytics.flow.AppSettings
import locale.getDeviceLanguage
import appinfo.AppInfoProvider
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse

/**
 * Wraps WallpaperService calls. Each call sends the app's package name, version and version code,
 * and most also send the device language.
 */
class WallpaperRepository(
    private val appContext: Context,
    private val wallpaperApi: WallpaperService
) {
    companion object {
    }

    /**
     * A null API result becomes an empty BaseResponse, so callers never get null here.
     */
    suspend fun fetchWallpapers(page: Int, pageSize: Int = 24): BaseResponse<List<CollectionItem>> {
        val appInfo = AppInfoProvider.getAppInfo(appContext)
        return wallpaperApi.getAllCollections(
            page = page,
            pageSize = pageSize,
            language = getDeviceLanguage(appContext),
            packageName = appInfo.packageName,
            appVersion = appInfo.appVersion,
            versionCode = appInfo.versionCode
        ) ?: BaseResponse()
    }

    suspend fun fetchWallpapersBySort(page: Int, pageSize: Int): BaseResponse<List<CollectionItem>> {
        val appInfo = AppInfoProvider.getAppInfo(appContext)
        return wallpaperApi.getAllFeatured(
            page = page,
            language = getDeviceLanguage(appContext),
            pageSize = pageSize,
            packageName = appInfo.packageName,
            appVersion = appInfo.appVersion,
            versionCode = appInfo.versionCode
        ) ?: BaseResponse()
    }

    suspend fun getCollectionWallpapers(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        query: String? = null,
        suggestionId: Int? = null,
    ): BaseResponse<List<WallpaperItem>> {
        // The suggestion id goes to getAppInfo as a string, or an empty string when there is none.
        val appInfo = AppInfoProvider.getAppInfo(appContext, suggestionId?.toString() ?: "")
        return when (type) {
            CollectionType.SUGGESTION ->
                wallpaperApi.getSuggestion(
                    id = suggestionId ?: 0,
                    page = page,
                    language = getDeviceLanguage(appContext),
                    packageName = appInfo.packageName,
                    appVersion = appInfo.appVersion,
                    versionCode = appInfo.versionCode
                )
            else -> wallpaperApi.getAllWallpapers(
                page = page,
                // COLLECTION explicitly asks for non-featured items
                isFeatured = when (type) {
                    // Only FEATURED and COLLECTION set isFeatured; every other type passes null.
                    CollectionType.FEATURED -> 1
                    CollectionType.COLLECTION -> 0
                    else -> null
                },
                collectionId = if (collectionId != null) listOf(collectionId) else null,
                language = getDeviceLanguage(appContext),
                isFavorite = if (type == CollectionType.FAVORITE) 1 else null,
                isUser = if (type == CollectionType.MINE) 1 else null,
                isTop = if (type == CollectionType.TOP) 1 else null,
                query = query,
                packageName = appInfo.packageName,
                appVersion = appInfo.appVersion,
                versionCode = appInfo.versionCode
            )
        } ?: BaseResponse()
    }
    /**
     * Any exception gives an empty set, so a failed call looks the same as a user with no saved
     * wallpapers. Duplicate ids collapse into one.
     */
    suspend fun getUserWallpaperIds(type: CollectionType): Set<Int> {
        return try {
            val appInfo = AppInfoProvider.getAppInfo(appContext)
            val response = wallpaperApi.getUserWallpaperIds(
                packageName = appInfo.packageName,
                appVersion = appInfo.appVersion,
                versionCode = appInfo.versionCode,
                isFavorite = if (type == CollectionType.FAVORITE) 1 else null,
                isUser = if (type == CollectionType.MINE) 1 else null
            )
            // The response is logged only when debug is enabled in AppSettings.
            if(AppSettings.getInstance().isDebugEnabled)
                Log.d("WallpaperRepository", "getUserWallpaperIds: $type ${response?.data}")
            response?.data?.toSet() ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
    }
    /**
     * Takes the same type filters as getCollectionWallpapers but always calls getUserWallpapers.
     * SUGGESTION gets no special handling and, like ALL, sets no flag.
     */
    suspend fun getFilteredWallpapers(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        query: String? = null,
        pageSize: Int = 24
    ): BaseResponse<List<WallpaperItem>> {
        val appInfo = AppInfoProvider.getAppInfo(appContext)
        return wallpaperApi.getUserWallpapers(
            packageName = appInfo.packageName,
            appVersion = appInfo.appVersion,
            versionCode = appInfo.versionCode,
            page = page,
            pageSize = pageSize,
            language = getDeviceLanguage(appContext),
            isFeatured = when (type) {
                CollectionType.FEATURED -> 1
                CollectionType.COLLECTION -> 0
                else -> null
            },
            collectionId = collectionId?.let { listOf(it) },
            isFavorite = if (type == CollectionType.FAVORITE) 1 else null,
            isUser = if (type == CollectionType.MINE) 1 else null,
            isTop = if (type == CollectionType.TOP) 1 else null,
            query = query
        ) ?: BaseResponse()
    }

    /**
     * The wallpaper id is passed to getAppInfo as a string, and kind goes to the API unchanged.
     */
    suspend fun getWallpaperStats(kind: Int, wallpaperId: Int): BaseResponse<WallpaperItem?> {
        val appInfo = AppInfoProvider.getAppInfo(appContext, wallpaperId.toString())
        return wallpaperApi.getWallpaperById(
            id = wallpaperId,
            packageName = appInfo.packageName,
            appVersion = appInfo.appVersion,
            versionCode = appInfo.versionCode,
            kind = kind,
            language = getDeviceLanguage(appContext)
        ) ?: BaseResponse()
    }

    /**
     * Returns true only when the server reports success. A null response turns into a "false"
     * response, so it returns false.
     */
    suspend fun checkThemeUpdate( type: ThemUpdateType,  packageVersionCode: Int, isUpdate: Boolean): Boolean {
        val res = requestThemeUpdate(type, packageVersionCode, isUpdate)
        return res.isSuccess
    }

    suspend fun requestThemeUpdate(type: ThemUpdateType, packageVersionCode: Int, isUpdate: Boolean): ThemeUpdateResponse {
        val appInfo = AppInfoProvider.getAppInfo(appContext, packageVersionCode.toString())
        val body = type.updateBody(packageVersionCode, 2, isUpdate)
        return wallpaperApi.updateUserPack(appInfo.packageName, appInfo.appVersion, appInfo.versionCode, body) ?:
        ThemeUpdateResponse("false", null, null)
    }

}
