/*
 * Declares the Retrofit suspend endpoints for theme packs. They mirror the icon pack API path for
 * path, with theme_packs, top_theme and theme_suggestion routes and ThemeResponse bodies. Shared
 * paths (categories and shortcut_feature) are told apart from the icon versions only by a type
 * default of 0. ThemeConfig and BaseRepository supply the package name, app key, sort and filter
 * defaults. Callers reach the endpoints through the lazily created companion instance.
 */
package com.norravo.ralvetra.phase2.api

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.ThemeResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.util.ThemeConfig
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ThemeApiV2 {

    /**
     * A page is chosen by page and limit. With the defaults, page 2 asks for items 25 to 48,
     * assuming the server counts pages from 1. Null filters are omitted from the request.
     */
    @GET("v2/theme_packs")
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
        @Query("search") search: String? = null
    ): BaseResponse<List<ThemeResponse>>

    /**
     * Requires the caller to supply a matching signature, device id and timestamp. The result is a
     * list even for one theme.
     */
    @GET("v2/theme_packs/{id}")
    suspend fun getDetail(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("lang") lang: String? = "en",
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode
    ): BaseResponse<List<ThemeResponse>>

    /**
     * The filter defaults to BaseRepository.Filter.ALL. Unlike getAll, it takes no order or
     * category parameters.
     */
    @GET("v2/theme_packs/top_theme")
    suspend fun getTop(
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
        @Query("filter") filter: String? = BaseRepository.Filter.ALL.toParam(),
    ): BaseResponse<List<ThemeResponse>>

    /**
     * A type default of 0 separates theme categories from the icon version's 1 on the same path.
     */
    @GET("v2/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 0,
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
    ): BaseResponse<List<CategoryResponse>>

    /**
     * The id fills the path segment. Paging defaults match getAll.
     */
    @GET("v2/theme_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode
    ): BaseResponse<List<ThemeResponse>>

    /**
     * pack_type 0 is the only difference from the icon version's request.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") lang: String? = "en",
        @Query("pack_type") type: Int = 0
    ): BaseResponse<List<TopFeaturedResponse>>

    companion object {
        // Created once on first access from RemoteClient.retrofit, which must be set up by then.
        val api: ThemeApiV2 by lazy { RemoteClient.retrofit.create(ThemeApiV2::class.java) }
    }
}
