/*
 * Declares the Retrofit suspend endpoints for icon packs: a filtered, paged listing, a signed
 * detail lookup, a top list, categories, suggestions for a pack and featured shortcuts. Every call
 * returns a BaseResponse wrapping a list. Defaults fill in lang "en", page 1, limit 24, and the
 * package name and app key from ThemeConfig, so callers pass only what differs. The lazily built
 * companion instance is the shared entry point, and getById wraps getDetail.
 */
package com.norravo.ralvetra.phase2.api

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.util.ThemeConfig
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IconPackApiV2 {

    /**
     * Filters left null (is_new, is_sale, category_id, search) are dropped from the query string
     * by Retrofit. Sort order defaults come from BaseRepository enums through toParam.
     */
    @GET("v2/icon_packs")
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
    ): BaseResponse<List<IconResponse>>

    /**
     * Even one pack comes back as a list. Signature, device id and timestamp have no defaults and
     * must be produced together by the caller, as getById does.
     */
    @GET("v2/icon_packs/{id}")
    suspend fun getDetail(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("lang") lang: String? = "en",
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode
    ): BaseResponse<List<IconResponse>>

    @GET("v2/icon_packs/top_icon_pack")
    suspend fun getTop(
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
        @Query("filter") filter: String? = BaseRepository.Filter.ALL.toParam(),
    ): BaseResponse<List<IconResponse>>

    /**
     * Shares the path with ThemeApiV2.getCategories. Only the type default (1 here, 0 there)
     * separates the two requests. Sorting uses the literal "weight" and "desc" rather than
     * BaseRepository params.
     */
    @GET("v2/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
    ): BaseResponse<List<CategoryResponse>>

    @GET("v2/icon_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode
    ): BaseResponse<List<IconResponse>>

    /**
     * Same path as the theme version. pack_type 1 is the only difference in the request.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") lang: String? = "en",
        @Query("pack_type") type: Int = 1
    ): BaseResponse<List<TopFeaturedResponse>>

    companion object {
        // Built on first access, so RemoteClient.retrofit must be configured before then. Kotlin's
        // default lazy is synchronized, so concurrent first callers share one proxy.
        val api: IconPackApiV2 by lazy { RemoteClient.retrofit.create(IconPackApiV2::class.java) }
    }
}
