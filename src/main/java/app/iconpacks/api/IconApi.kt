/*
 * Declares the icon pack backend's Retrofit endpoints as suspend functions and shares one
 * implementation through getApi. Every GET returns a BaseResponse wrapping a list. The pack
 * endpoints need caller-supplied signature, device_id and timestamp values, while their
 * package_name and app_key default from ThemeConfig.
 */
package app.iconpacks.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.RequestBody
import app.icons.data.ThemeRepository.PriceFilter
import app.icons.data.ThemeRepository.SortField
import app.icons.data.ThemeRepository.SortOrder
import app.iconpack.ThemeConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse

interface IconApi {
    /**
     * Defaults request page 1 of 24 suggestions in English. app_key is an Int?, so a null value is
     * left out of the URL.
     */
    @GET("v4/icon_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") iconPackId: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String?,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<IconResponse>>

    /**
     * Unlike the other endpoints, this has no v4 prefix and sends no package, signature or device
     * values.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") lang: String = "en",
        @Query("pack_type") packType: Int = 1
    ): BaseResponse<List<TopFeaturedResponse>>

    /**
     * The is_new, is_sale, category_id and search filters default to null, which Retrofit omits.
     * So a call with only the required values lists packs ordered by the APPLY sort field,
     * descending.
     */
    @GET("v4/icon_packs")
    suspend fun getAll(
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = SortField.APPLY.queryName,
        @Query("order") order: String = SortOrder.DESC.queryName,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("is_new") isNew: Int? = null,
        @Query("is_sale") isSale: Int? = null,
        @Query("category_id") categoryId: Int? = null,
        @Query("search") search: String? = null,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String?,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<IconResponse>>

    /**
     * Ordering uses the fixed strings weight and desc here rather than the SortField and SortOrder
     * enums.
     */
    @GET("v4/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 1,
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    /**
     * filter takes a PriceFilter queryName and defaults to ALL.
     */
    @GET("v4/icon_packs/top_icon_pack")
    suspend fun getTop(
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("filter") filter: String = PriceFilter.ALL.queryName,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String?,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<IconResponse>>

    /**
     * Returns a list even for one id, and FirstIconLoader takes its first entry.
     */
    @GET("v4/icon_packs/{id}")
    suspend fun getDetail(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String?,
        @Query("timestamp") timestamp: Long,
        @Query("lang") lang: String = "en",
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
    ): BaseResponse<List<IconResponse>>

    /**
     * Sends the RequestBody as the POST body, without the package_name and app_key parameters the
     * GETs add.
     */
    @POST("v4/update_user_pack")
    suspend fun updateUserPack(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String?,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse


    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getApi still
         * create one instance.
         */
        private val apiLazy = lazy {
            RemoteClient.instance.httpClient.create(IconApi::class.java)
        }

        fun getApi(): IconApi {
            return apiLazy.value
        }
    }
}
