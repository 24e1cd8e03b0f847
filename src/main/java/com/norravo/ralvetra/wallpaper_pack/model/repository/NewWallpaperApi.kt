/*
 * Declares the Retrofit HTTP endpoints for wallpaper categories, featured lists, wallpaper lists,
 * suggestions and per-user pack state, each as a suspend function that returns the parsed response
 * body. Kotlin default arguments fill the usual paging and sorting values (page 1, limit 24,
 * order_by weight, order desc, lang en), so callers pass only what differs. Retrofit leaves out
 * any query parameter whose value is null, and it expands a List query such as category_ids into
 * one repeated parameter per element. User calls carry signature, device_id and timestamp as query
 * parameters, and every call goes through the single instance in the companion object.
 */
package com.norravo.ralvetra.wallpaper_pack.model.repository

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.util.ThemeConfig
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NewWallpaperApi {

    /**
     * The getAllFeatured endpoint below uses this same categories path; the two differ only in the
     * default type (2 here, 3 there), in parameter order, and in the DTO the body is parsed into.
     */
    @GET("categories")
    suspend fun getAllCollections(
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("type") type: Int = 2,
        @Query("lang") lang: String? = "en",
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc"
    ): BaseResponse<List<WallpaperCollectionDto>>?


    @GET("categories")
    suspend fun getAllFeatured(
        @Query("type") type: Int = 3,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc"
    ): BaseResponse<List<WallpaperFeaturedDto>>?

    @GET("wallpapers")
    suspend fun getAllWallpapers(
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
        @Query("type") type: Int? = null,
        @Query("category_ids") categoryIds: List<Int>? = null,
        @Query("lang") lang: String? = "en",
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listId: String? = null
    ): BaseResponse<List<WallpaperDto>>?

    @GET("wallpapers_user")
    suspend fun getUserWallpapers(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
        @Query("type") type: Int? = null,
        @Query("category_ids") categoryIds: List<Int>? = null,
        @Query("lang") lang: String? = "en",
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listId: String? = null
    ): BaseResponse<List<WallpaperDto>>?

    @GET("user_packs")
    suspend fun getUserWallpaperIds(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("type") type: Int? = 2,
        @Query("is_favorited") isFavorited: Int? = 0,
        @Query("is_owned") isOwned: Int? = 0
    ): BaseResponse<List<Int>>?

    @GET("wallpapers/{id}")
    suspend fun getWallpaperById(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int = 1,
        @Query("type") type: Int? = null,
        @Query("lang") lang: String? = "en",
    ): BaseResponse<List<WallpaperDto>>

    /**
     * The package_name and app_key defaults are read from ThemeConfig on every call, because
     * Kotlin evaluates default arguments each time a function is invoked; passing null leaves
     * either parameter out of the request.
     */
    @GET("v2/wallpaper_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode
    ): BaseResponse<List<WallpaperDto>>?

    @POST("mutiple_wallpaper_like")
    suspend fun updateWallpaperLike(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse

    /**
     * Like updateWallpaperLike, the signed query values go in the URL and the change itself goes
     * in the caller-built RequestBody, whose own media type is sent with it; the return type is
     * not nullable, unlike the list calls above.
     */
    @POST("update_user_pack")
    suspend fun updateWallpaper(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse

    companion object {
        /**
         * The proxy is created from RemoteClient.retrofit on the first access to api and reused
         * after that, so that Retrofit instance must be fully set up before the first call.
         */
        val api by lazy { RemoteClient.retrofit.create(NewWallpaperApi::class.java) }
    }
}
