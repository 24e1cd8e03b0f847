/*
 * Declares the Retrofit endpoints used to list icon pack categories, list public and per-user icon
 * packs, fetch one pack by id, fetch suggestions, and post user pack updates. Every call is a
 * suspend function whose response is parsed into the declared type. The per-user, by-id and update
 * calls also need signature, device_id and timestamp query values from the caller. A companion
 * builds a single implementation lazily from RemoteClient.retrofit the first time it is used.
 */
package com.norravo.ralvetra.icon_studio.api

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.icon_studio.data.dto.IconPackCategoryDto
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.norravo.ralvetra.util.ThemeConfig
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IconPackApi {



    /**
     * The defaults request page 1 with a limit of 1000, ordered by weight descending, with type 1
     * and English.
     */
    @GET("categories")
    suspend fun getAllIconPackCategories(
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 1000,
        @Query("type") type: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
    ):BaseResponse<List<IconPackCategoryDto>>

    /**
     * Retrofit leaves null-valued query parameters out of the URL, so the null defaults give an
     * unfiltered list. packageName and appKey default to values read from ThemeConfig.
     */
    @GET("icon_packs")
    suspend fun getAllIconPacks(
        @Query("category_ids") categoryIds: String? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("lang") lang: String? = "en",
        @Query("list_id") listId: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
    ): BaseResponse<List<IconPackDto>>

    /**
     * This is the same listing with extra user filters. The caller must supply the signature,
     * device id and timestamp, and they must agree with each other.
     */
    @GET("icon_packs_user")
    suspend fun getAllUserIconPacks(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("category_ids") categoryIds: String? = null,
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("lang") lang: String? = "en",
        @Query("suggestion_id") suggestionId: Int? = null,
        @Query("list_id") listId: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 24,
        @Query("order_by") orderBy: String? = "weight",
        @Query("order") orderType: String = "desc",
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
    ): BaseResponse<List<IconPackDto>>

    /**
     * The server returns a list even for a single id. getIconById keeps only the first element.
     */
    @GET("icon_packs/{id}")
    suspend fun getIconPacksById(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("lang") lang: String? = "en",
    ): BaseResponse<List<IconPackDto>>

    @GET("icon_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String? = "en",
        @Query("limit") pageSize: Int = 24,
        @Query("package_name") packageName: String? = ThemeConfig.providerAuthPrefix,
        @Query("app_key") appKey: Int? = ThemeConfig.appVersionCode,
    ): BaseResponse<List<IconPackDto>>

    /**
     * The form body is sent as given. The result is ThemeUpdateResponse, not the BaseResponse
     * wrapper.
     */
    @POST("update_user_pack")
    suspend fun updateUserPack(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body formData: RequestBody,
    ):
            ThemeUpdateResponse
    companion object {
        /**
         * Renaming the JVM getter to lazyApi stops it clashing with the explicit getApi() below.
         */
        @get:JvmName("lazyApi")
        val api: IconPackApi by lazy {
            // lazy is synchronized by default, so concurrent first accesses still create only one
            // implementation.
            val client =
                RemoteClient.retrofit
            client.create(IconPackApi::class.java)
        }

        fun getApi(): IconPackApi = api
    }

}
