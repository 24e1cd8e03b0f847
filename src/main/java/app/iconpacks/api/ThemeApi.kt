/*
 * Describes the theme-pack HTTP endpoints as Retrofit suspend calls and shares one implementation
 * through ThemeApi.get(). The listing, top, detail, suggestion, clone and campaign calls need
 * signature, device_id and timestamp from the caller, with no defaults, while the shortcut_feature
 * and categories calls send none of them. Package name and app_key default to values read from
 * ThemeConfig, and sort and price defaults come from ThemeRepository's enums. Every call returns a
 * BaseResponse wrapper, and the theme calls, the detail lookup included, carry a list of
 * ThemeResponse.
 */
package app.iconpacks.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.iconpack.ThemeConfig
import app.icons.data.ThemeRepository
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.ThemeResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse

interface ThemeApi {
    /**
     * Default arguments are evaluated on every call, so ThemeConfig.packageName and
     * ThemeConfig.retryCount are read at call time. The nullable filters is_new, is_sale,
     * category_id and search default to null, and Retrofit leaves a null query value out of the
     * URL entirely.
     */
    @GET("v4/theme_packs")
    suspend fun getAll(
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") field: String = ThemeRepository.SortField.APPLY.queryName,
        @Query("order") order: String = ThemeRepository.SortOrder.DESC.queryName,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("is_new") isNew: Int? = null,
        @Query("is_sale") isSale: Int? = null,
        @Query("category_id") categoryId: Int? = null,
        @Query("search") search: String? = null,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<ThemeResponse>>

    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") lang: String = "en",
        @Query("pack_type") packType: Int = 0 // 0 for theme
    ): BaseResponse<List<TopFeaturedResponse>>

    /**
     * The sort defaults here are the literal strings weight and desc, not ThemeRepository enum
     * names, so changes to those enums do not affect category ordering.
     */
    @GET("v4/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 0, // 0 for theme
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    @GET("v4/theme_packs/top_theme")
    suspend fun getTop(
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("filter") filter: String = ThemeRepository.PriceFilter.ALL.queryName,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<ThemeResponse>>

    /**
     * The single id goes into the path, yet the response is still a list of ThemeResponse, so the
     * caller reads the theme out of that list.
     */
    @GET("v4/theme_packs/{id}")
    suspend fun getDetail(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,

        @Query("lang") lang: String = "en",
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount
    ): BaseResponse<List<ThemeResponse>>

    @GET("v4/theme_suggestion/{id}")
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
    ): BaseResponse<List<ThemeResponse>>

    @GET("v4/owner/clone")
    suspend fun cloneOwner(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<Any>

    /**
     * Uses the same path as getAll but filters by ids. Retrofit writes one ids parameter per list
     * element, so listOf(5, 9) becomes ids=5&ids=9, and an empty list adds no ids parameter at
     * all.
     */
    @GET("v4/theme_packs")
    suspend fun getThemeForCampaign(
        @Query("ids") ids: List<Int>,
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") field: String = ThemeRepository.SortField.APPLY.queryName,
        @Query("order") order: String = ThemeRepository.SortOrder.DESC.queryName,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<ThemeResponse>>

    companion object ThemeApiProvider {
        // The API is built on the first get() call. Under lazy's default synchronized mode,
        // createApi() runs once even when several threads call get() together. Every later call
        // returns that same instance.
        private val lazyApi: Lazy<ThemeApi> = lazy { createApi() }

        private fun createApi(): ThemeApi {
            return RemoteClient.instance.httpClient.create(ThemeApi::class.java)
        }

        fun get(): ThemeApi = lazyApi.value
    }
}
