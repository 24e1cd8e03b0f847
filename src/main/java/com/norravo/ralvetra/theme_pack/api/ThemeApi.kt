/*
 * Declares the Retrofit endpoints for theme packs: public and per-user theme listings, a single
 * theme by id, a POST that updates a user's pack, suggestions for a theme and the category list.
 * The per-user, by-id and update calls need a signature, device id and timestamp from the caller.
 * The list calls share paging and sorting defaults and send the package name and app version code
 * from ThemeConfig. Callers get an implementation from create(), which builds it on the shared
 * RemoteClient Retrofit instance.
 */
package com.norravo.ralvetra.theme_pack.api

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.util.ThemeConfig
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit leaves out any query parameter whose value is null, so the filters that default to null
 * are not sent unless given. The Kotlin defaults make listings start at page 1 with 24 items
 * sorted by weight in descending order.
 */
interface ThemeApi {
    // Fetch all themes (non-user themes)
    @GET("theme_packs")
    suspend fun getAllThemes(
        @Query("category_ids") category: Int? = null,
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listIds: String? = null,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
        @Query("is_new") isNew: Int? = null,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
    ): BaseResponse<List<ThemeResponse>>

    // Fetch themes for user
    @GET("theme_packs_user")
    suspend fun getUserThemes(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("category_ids") categoryIds: Int? = null,
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_suggestion") isSuggestion: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listIds: String? = null,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("suggestion_id") suggestionId: Int? = null,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
    ): BaseResponse<List<ThemeResponse>>

    // Fetch a single theme by id
    @GET("theme_packs/{id}")
    suspend fun getThemeById(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("lang") lang: String? = "en",
    ): BaseResponse<List<ThemeResponse>>

    /**
     * The body is sent as the caller built it. The reply is a ThemeUpdateResponse instead of the
     * BaseResponse wrapper used by the read calls.
     */
    @POST("update_user_pack")
    suspend fun updateThemeDetail(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody,
    ): ThemeUpdateResponse

    // Fetch suggested themes for a theme
    @GET("theme_suggestion/{id}")
    suspend fun getSuggestionTheme(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
    ): BaseResponse<List<ThemeResponse>>

    /**
     * Unlike the theme listings, this call sends no package name or app key, and type defaults to
     * 0.
     */
    @GET("categories")
    suspend fun getAllThemeCategory(
        @Query("type") type: Int = 0,
        @Query("lang") lang: String? = "en",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
    ): BaseResponse<List<ThemeCategoryResponse>>

    companion object {
        // Each call asks Retrofit for a new proxy, but all proxies share the same
        // RemoteClient.retrofit instance and its configuration.
        fun create(): ThemeApi {
            return RemoteClient.retrofit.create(ThemeApi::class.java)
        }
    }
}
