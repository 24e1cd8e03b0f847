/*
 * Declares the suspend Retrofit endpoints for wallpapers, per-user packs and categories. Every
 * call needs signature, device_id and timestamp query values, which callers must compute and pass
 * themselves. Most responses come wrapped in BaseResponse, while updateUserPack returns
 * ThemeUpdateResponse. Two methods share the categories path and differ only by their default type
 * and the DTO the JSON is parsed into. Callers reach the endpoints through the single lazily built
 * instance in the companion object.
 */
package com.norravo.ralvetra.wallpaper_pack.model.repository

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.RequestBody

import app.iconpack.ThemeConfig
import com.norravo.common.ads.adapter.remote.RemoteClient

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto

interface WallpaperService {
    /**
     * Pages start at 1, with 24 items per page, sorted by weight in descending order. Any nullable
     * filter left null is dropped from the URL by Retrofit. A categoryIds list is sent as a
     * repeated category_ids parameter, for example category_ids=3&category_ids=7.
     */
    @GET("v4/wallpapers")
    suspend fun getAllWallpapers(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("type") type: Int? = null,
        @Query("category_ids") categoryIds: List<Int>? = null,
        @Query("lang") lang: String = "en",
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listId: String? = null,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperDto>>

    /**
     * The id fills the {id} path segment, yet the body is still parsed as a list, so callers must
     * pick the wallpaper out of it.
     */
    @GET("v4/wallpapers/{id}")
    suspend fun getWallpaperById(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int = 1,
        @Query("type") type: Int? = null,
        @Query("lang") lang: String = "en",
        ): BaseResponse<List<WallpaperDto>>

    /**
     * Takes the same filters as getAllWallpapers but hits the user path, with the signing values
     * declared first.
     */
    @GET("v4/wallpapers/wallpapers_user")
    suspend fun getUserWallpapers(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("type") type: Int? = null,
        @Query("category_ids") categoryIds: List<Int>? = null,
        @Query("lang") lang: String = "en",
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listId: String? = null
    ): BaseResponse<List<WallpaperDto>>

    /**
     * Returns only integer ids. Type 2 and both flags at 0 are sent unless the caller overrides
     * them, and passing null omits that parameter.
     */
    @GET("v4/user_packs")
    suspend fun getUserWallpaperIds(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("type") type: Int? = 2,
        @Query("is_favorited") isFavorited: Int? = 0,
        @Query("is_owned") isOwned: Int? = 0
    ): BaseResponse<List<Int>>

    /**
     * The caller builds the RequestBody, including its media type, and this endpoint sends it
     * unchanged as the POST body.
     */
    @POST("v4/update_user_pack")
    suspend fun updateUserPack(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse

    /**
     * Uses the same path as getAllFeatured; the default type 2 selects the groups parsed as
     * WallpaperCollectionDto.
     */
    @GET("categories")
    suspend fun getAllCollections(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("type") type: Int = 2,
        @Query("lang") lang: String = "en",
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperCollectionDto>>

    /**
     * The default type 3 requests featured groups. Its parameter order differs from
     * getAllCollections, so named arguments avoid mismatches.
     */
    @GET("categories")
    suspend fun getAllFeatured(
        @Query("type") type: Int = 3,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperFeaturedDto>>

    /**
     * The packageName and appKey defaults read ThemeConfig each time the method is called, not
     * once when the interface is created.
     */
    @GET("v4/wallpaper_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperDto>>

    companion object {
        // The instance is built on first access under the default synchronized lazy mode, then
        // reused. All relative paths above resolve against the base URL and converters configured
        // in RemoteClient's client.
        val service: WallpaperService by lazy {
            RemoteClient.instance.getHttpClient()
                .create(WallpaperService::class.java)
        }
    }
}
