/*
 * Describes the widget HTTP endpoints as Retrofit suspend calls. They cover browsing, ranking,
 * suggestion and detail lookups, the user's favorited and owned widgets, and calls that change
 * likes, favorites and ownership. Most calls take signature, device_id and timestamp from the
 * caller, while shortcut_feature and categories need none. The GET calls return a BaseResponse
 * wrapper, while the three POST calls return a ThemeUpdateResponse instead.
 */
package app.iconpacks.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.RequestBody
import app.iconpack.ThemeConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.phase2.response.WidgetResponse
import theme.item.FeatureType

/**
 * Widget endpoints. Get the shared instance through WidgetApi.get(). Unlike the other two APIs,
 * this one also has update calls that send a body. The sort and price defaults are the query names
 * of app.icons.data.ThemeRepository's APPLY, DESC and ALL.
 */
interface WidgetApi {
    /**
     * The sort defaults are literal strings here, so renaming the queryName values of
     * ThemeRepository's enums would not change what this call sends.
     */
    @GET("v4/widgets")
    suspend fun getWidgets(
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") field: String = "apply",
        @Query("order") order: String = "desc",
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("is_new") isNew: Int? = null,
        @Query("is_sale") isSale: Int? = null,
        @Query("category_id") categoryId: Int? = null,
        @Query("search") search: String? = null,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WidgetResponse>>

    /**
     * The pack_type code sent here differs from the category type used in getWidgetCategories, so
     * the two codes are not interchangeable across endpoints.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") lang: String = "en",
        @Query("pack_type") packType: Int = 3 // 3 for widget
    ): BaseResponse<List<TopFeaturedResponse>>

    /**
     * The format default reads FeatureType.STYLE_VALUE's value at each call, so a caller wanting
     * any other format must pass it explicitly.
     */
    @GET("v4/categories")
    suspend fun getWidgetCategories(
        @Query("type") type: Int = 4, // 4 for widget
        @Query("lang") lang: String = "en",
        @Query("format") format: Int = FeatureType.STYLE_VALUE.value,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    /**
     * The widget_size parameter comes last and defaults to null. In that case Retrofit drops it,
     * and the request carries no size filter.
     */
    @GET("v4/widgets/top_widget")
    suspend fun getTopWidget(
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("filter") filter: String = "all",
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("widget_size") widgetSize: String? = null
    ): BaseResponse<List<WidgetResponse>>

    @GET("v4/widgets_suggestion/{id}")
    suspend fun getWidgetSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WidgetResponse>>

    @GET("v4/widgets/{id}")
    suspend fun getWidgetDetail(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,

        @Query("lang") lang: String = "en",
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount
    ): BaseResponse<List<WidgetResponse>>

    /**
     * The page and limit parameters have no defaults here, unlike the browse calls, so every
     * caller chooses the paging itself.
     */
    @GET("v4/widgets/favorited")
    suspend fun getFavoritedWidgets(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<List<WidgetResponse>>

    /**
     * The RequestBody is sent unchanged with its own content type, while signature, device_id and
     * timestamp stay in the query string.
     */
    @POST("v4/widgets/update_widget_likes")
    suspend fun updateWidgetLikes(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse

    /**
     * The widgetSize parameter is nullable but has no default, so callers must name it even to
     * send nothing. Passing null leaves widget_size out of the URL.
     */
    @GET("v4/widgets/owned")
    suspend fun getOwnedWidgets(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("widget_size") widgetSize: String?
    ): BaseResponse<List<WidgetResponse>>

    /**
     * The widget to change is named in the query as item_id, a Long unlike the Int ids used by the
     * detail and suggestion paths, and is sent alongside the body.
     */
    @POST("v4/widgets/update_widget_owner")
    suspend fun updateWidgetOwner(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("item_id") itemId: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse

    @POST("v4/widgets/update_widget_favorites")
    suspend fun updateWidgetFavorites(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse

    companion object WidgetApiProvider {
        /**
         * The API is created once, on the first get() call, by lazy's synchronized initializer and
         * reused afterwards. It is built from RemoteClient.instance's shared client, so the paths
         * resolve against that client's base URL.
         */
        private val lazyApi: Lazy<WidgetApi> = lazy { createApi() }

        private fun createApi(): WidgetApi {
            return RemoteClient.instance.httpClient.create(WidgetApi::class.java)
        }

        fun get(): WidgetApi = lazyApi.value
    }
}
