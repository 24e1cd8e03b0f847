/*
 * Retrofit interface for the wallpaper backend's GET endpoints. Each one is a suspend function
 * that returns a BaseResponse wrapping a list. Default arguments fill the usual language, paging,
 * sort and app-identity query values, so a caller passes only what differs. Kotlin evaluates these
 * defaults at each call, so the ThemeConfig values are read at call time. Retrofit leaves null
 * @Query values out of the URL, so a nullable parameter set to null is simply not sent. Callers
 * reach the endpoints through the companion's shared api instance.
 */
package com.norravo.ralvetra.phase2.api

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.phase2.response.WallpaperResponse
import com.norravo.ralvetra.util.ThemeConfig
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WallpaperApiV2 {
    /**
     * Lists wallpapers one page at a time, 24 per page unless pageSize is set. isNew, isSale,
     * categoryId and search default to null, so they are sent only when a caller sets them. type
     * defaults to 0, and the sort defaults come from BaseRepository's APPLY and DESC mappings.
     */
    @GET("v2/wallpapers")
    suspend fun getAll(
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = BaseRepository.OrderBy.APPLY.toParam(),
        @Query("order") orderType: String? = BaseRepository.Order.DESC.toParam(),
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
        @Query("is_new") isNew: Int? = null,
        @Query("is_sale") isSale: Int? = null,
        @Query("category_id") categoryId: Int? = null,
        @Query("type") type: Int? = 0,
        @Query("search") search: String? = null
    ): BaseResponse<List<WallpaperResponse>>

    /**
     * Categories default to type 2 and sort by "weight" descending. Unlike the wallpaper calls,
     * this one sends no package_name or app_key.
     */
    @GET("v2/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 2,
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    /**
     * The wallpaper id goes into the URL path rather than the query string, so the result is a
     * paged list tied to that one wallpaper.
     */
    @GET("v2/wallpaper_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
    ): BaseResponse<List<WallpaperResponse>>

    /**
     * Same paging and app-identity defaults as getAll, with a filter value that defaults to
     * BaseRepository's ALL mapping.
     */
    @GET("v2/wallpapers/top_wallpaper")
    suspend fun getTop(
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
        @Query("filter") filter: String? = BaseRepository.Filter.ALL.toParam(),
    ): BaseResponse<List<WallpaperResponse>>

    /**
     * This path has no "v2/" prefix, unlike the other endpoints, and it sends the type as
     * pack_type.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") lang: String? = "en",
        @Query("pack_type") type: Int = 2,
    ): BaseResponse<List<TopFeaturedResponse>>

    companion object {
        // The Retrofit proxy is built on first access and reused after that. Kotlin's default lazy
        // mode synchronizes that first creation.
        val api: WallpaperApiV2 by lazy {
            RemoteClient.getRetrofit().create(WallpaperApiV2::class.java)
        }
    }
}
