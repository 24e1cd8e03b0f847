/*
 * Turns the screens' list kinds (CollectionType) into the query flags of a wallpaper API and
 * returns its answers. Per-user calls get a fresh signature, device id and time from signed, so
 * each request is stamped when it is made. Null list answers become an empty BaseResponse.
 * getWallpaperById, getWallpaperStats and the update calls return the API's answer as is and let
 * its exceptions through. updateWallpaper and getUserWallpaperIds catch failures and give false or
 * an empty set. The theme-update calls reuse the wallpaper update path.
 */
package com.norravo.ralvetra.wallpaper_pack.model.repository

import android.content.Context
import android.util.Log
import app.analytics.flow.AppSettings
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse

/**
 * Wraps NewWallpaperApi calls. Most send the device language; the user's calls are signed with the
 * device id and a timestamp.
 */
class WallpaperRepository(
    private val appContext: Context,
    private val wallpaperApi: NewWallpaperApi
) {
    /** Signature, device id and time of a user call about [params]. */
    private fun signed(params: String): Triple<String, String, Long> {
        // One timestamp is both signed and sent, so the server gets a signature and time for the
        // same instant.
        val time = System.currentTimeMillis()
        // Callers destructure this in the order signature, device id, time.
        return Triple(RemoteClient.getSignature(appContext, params, time), RemoteClient.getDeviceIdSync(appContext), time)
    }

    companion object {
    }

    /**
     * A null answer becomes an empty BaseResponse, so callers never get null.
     */
    suspend fun fetchWallpapers(page: Int, pageSize: Int = 24): BaseResponse<List<WallpaperCollectionDto>> {
        return wallpaperApi.getAllCollections(
            page = page,
            pageSize = pageSize,
            lang = appContext.getLang()
        ) ?: BaseResponse()
    }

    /**
     * Unlike fetchWallpapers, pageSize has no default here.
     */
    suspend fun fetchWallpapersBySort(page: Int, pageSize: Int): BaseResponse<List<WallpaperFeaturedDto>> {
        return wallpaperApi.getAllFeatured(
            page = page,
            lang = appContext.getLang(),
            pageSize = pageSize
        ) ?: BaseResponse()
    }

    /** The collections, under the name the store's lists call. */
    suspend fun getAllCollections(page: Int, pageSize: Int = 24) = fetchWallpapers(page, pageSize)

    /** The featured collections, under the name the store's list calls. */
    suspend fun getAllFeatured(page: Int, pageSize: Int) = fetchWallpapersBySort(page, pageSize)

    /**
     * Only SUGGESTION goes to getSuggestion; every other type goes to getAllWallpapers. For
     * example, FAVORITE with collectionId 5 sends type null, categoryIds [5], isFavorited 1, and
     * isOwned and isTop as null.
     */
    suspend fun getCollectionWallpapers(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        query: String? = null,
        suggestionId: Int? = null,
    ): BaseResponse<List<WallpaperDto>> {
        // The trailing elvis covers both branches, so a null from either endpoint becomes an empty
        // BaseResponse.
        return when (type) {
            // Only the id, page and language are sent, so collectionId and query are ignored; a
            // null suggestionId is sent as 0.
            CollectionType.SUGGESTION ->
                wallpaperApi.getSuggestion(
                    id = suggestionId ?: 0,
                    page = page,
                    lang = appContext.getLang()
                )
            else -> wallpaperApi.getAllWallpapers(
                page = page,
                // COLLECTION explicitly asks for non-featured items
                type = when (type) {
                    // Only FEATURED and COLLECTION set the type; every other type passes null.
                    CollectionType.FEATURED -> 1
                    CollectionType.COLLECTION -> 0
                    else -> null
                },
                categoryIds = if (collectionId != null) listOf(collectionId) else null,
                lang = appContext.getLang(),
                isFavorited = if (type == CollectionType.FAVORITE) 1 else null,
                isOwned = if (type == CollectionType.MINE) 1 else null,
                isTop = if (type == CollectionType.TOP) 1 else null,
                listId = query
            )
        } ?: BaseResponse()
    }

    /** The wallpapers of a list; for SUGGESTION, those suggested beside [exceptId]. */
    suspend fun getAllWallpapers(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        exceptId: Int? = null,
    ): BaseResponse<List<WallpaperDto>> = getCollectionWallpapers(page, type, collectionId, suggestionId = exceptId)

    /** One wallpaper, as a list of at most one. */
    suspend fun getWallpaperById(page: Int, id: Int): BaseResponse<List<WallpaperDto>> {
        // Only the id string is signed, not the page or language.
        val (signature, deviceId, time) = signed(id.toString())
        // No null fallback here, unlike the list calls.
        return wallpaperApi.getWallpaperById(id, signature, deviceId, time, page = page, lang = appContext.getLang())
    }

    /** Likes, favourites or owns a wallpaper on the server; the answer carries the user's data. */
    suspend fun updateWallpaperWithResponse(type: ThemUpdateType, id: Int, enabled: Boolean): ThemeUpdateResponse {
        val (signature, deviceId, time) = signed(id.toString())
        // The body comes from type.updateBody with the id, a fixed 2 and enabled; exceptions from
        // the API reach the caller.
        return wallpaperApi.updateWallpaper(signature, deviceId, time, type.updateBody(id, 2, enabled))
    }

    /**
     * Any failure becomes false, so false can mean a refusal from the server or a failed call.
     */
    suspend fun updateWallpaper(type: ThemUpdateType, id: Int, enabled: Boolean): Boolean =
        runCatching { updateWallpaperWithResponse(type, id, enabled).isSuccess }.getOrDefault(false)
    /**
     * Only FAVORITE or MINE sets a flag; any other type sends both as null. The signature covers
     * the empty string.
     */
    suspend fun getUserWallpaperIds(type: CollectionType): Set<Int> {
        return try {
            val (signature, deviceId, time) = signed("")
            val response = wallpaperApi.getUserWallpaperIds(
                signature, deviceId, time,
                isFavorited = if (type == CollectionType.FAVORITE) 1 else null,
                isOwned = if (type == CollectionType.MINE) 1 else null
            )
            // The log line is written only when the debug setting is on.
            if(AppSettings.getInstance().isDebugEnabled)
                Log.d("WallpaperRepository", "getUserWallpaperIds: $type ${response?.data}")
            // toSet drops duplicate ids, and a null response or null data gives an empty set.
            response?.data?.toSet() ?: emptySet()
        } catch (e: Exception) {
            // Any exception also gives an empty set, so callers can't tell a failure from an empty
            // list.
            emptySet()
        }
    }
    /**
     * Uses the same flag mapping as getCollectionWallpapers but through the signed user endpoint,
     * with no SUGGESTION branch. For example, TOP with query "x" sends type null, isTop 1 and
     * listId "x".
     */
    suspend fun getFilteredWallpapers(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        query: String? = null,
        pageSize: Int = 24
    ): BaseResponse<List<WallpaperDto>> {
        val (signature, deviceId, time) = signed("")
        return wallpaperApi.getUserWallpapers(
            signature, deviceId, time,
            page = page,
            pageSize = pageSize,
            lang = appContext.getLang(),
            type = when (type) {
                CollectionType.FEATURED -> 1
                CollectionType.COLLECTION -> 0
                else -> null
            },
            categoryIds = collectionId?.let { listOf(it) },
            isFavorited = if (type == CollectionType.FAVORITE) 1 else null,
            isOwned = if (type == CollectionType.MINE) 1 else null,
            isTop = if (type == CollectionType.TOP) 1 else null,
            listId = query
        ) ?: BaseResponse()
    }

    /**
     * The wallpaper id signs the call, and kind goes to the API as its type.
     */
    suspend fun getWallpaperStats(kind: Int, wallpaperId: Int): BaseResponse<List<WallpaperDto>> {
        // This reuses the single-wallpaper endpoint; no page is passed.
        val (signature, deviceId, time) = signed(wallpaperId.toString())
        return wallpaperApi.getWallpaperById(
            id = wallpaperId,
            signature = signature,
            deviceId = deviceId,
            timestamp = time,
            type = kind,
            lang = appContext.getLang()
        )
    }

    /**
     * True only when the response reports success; unlike updateWallpaper, exceptions are not
     * caught.
     */
    suspend fun checkThemeUpdate( type: ThemUpdateType,  packageVersionCode: Int, isUpdate: Boolean): Boolean {
        val res = requestThemeUpdate(type, packageVersionCode, isUpdate)
        return res.isSuccess
    }

    /**
     * The package version code goes in the id slot, so it is what gets signed, and isUpdate is
     * sent as enabled.
     */
    suspend fun requestThemeUpdate(type: ThemUpdateType, packageVersionCode: Int, isUpdate: Boolean): ThemeUpdateResponse {
        return updateWallpaperWithResponse(type, packageVersionCode, isUpdate)
    }

}
