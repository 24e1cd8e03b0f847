package app.iconpacks.api

import Km.a_2
import Km.f_2
import Km.s_2
import Km.o_2
import Km.t_2
import Zl.C_2
import app.iconpack.ThemeConfig
import app.icons.data.ThemeRepository
import app.remote2.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.phase2.response.WidgetResponse
import theme.item.FeatureType

/**
 * Widget endpoints. Get the shared instance through WidgetApi.get(). Unlike the other two APIs,
 * this one also has update calls that send a body.
 */
interface WidgetApi {
    @f_2("v4/widgets")
    suspend fun getWidgets(
        @t_2("lang") lang: String = "en",
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") field: String = ThemeRepository.SortField.APPLY.queryName,
        @t_2("order") order: String = ThemeRepository.SortOrder.DESC.queryName,
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount,
        @t_2("is_new") isNew: Int? = null,
        @t_2("is_sale") isSale: Int? = null,
        @t_2("category_id") categoryId: Int? = null,
        @t_2("search") search: String? = null,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<WidgetResponse>>

    /**
     * pack_type 3 here but type 4 in getWidgetCategories: the two keys use separate numbering, so
     * one value cannot be copied into the other.
     */
    @f_2("shortcut_feature")
    suspend fun getTopFeatured(
        @t_2("lang") lang: String = "en",
        @t_2("pack_type") packType: Int = 3 // 3 for widget
    ): BaseResponse<List<TopFeaturedResponse>>

    /**
     * Only widget categories send format, which defaults to FeatureType.STYLE_VALUE.value.
     */
    @f_2("v4/categories")
    suspend fun getWidgetCategories(
        @t_2("type") type: Int = 4, // 4 for widget
        @t_2("lang") lang: String = "en",
        @t_2("format") format: Int = FeatureType.STYLE_VALUE.value,
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") orderBy: String = "weight",
        @t_2("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    /**
     * widget_size comes last and defaults to null, so existing callers can leave it out.
     */
    @f_2("v4/widgets/top_widget")
    suspend fun getTopWidget(
        @t_2("lang") lang: String = "en",
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount,
        @t_2("filter") filter: String = ThemeRepository.PriceFilter.ALL.queryName,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @t_2("widget_size") widgetSize: String? = null
    ): BaseResponse<List<WidgetResponse>>

    @f_2("v4/widgets_suggestion/{id}")
    suspend fun getWidgetSuggestion(
        @s_2("id") id: Int,
        @t_2("page") page: Int = 1,
        @t_2("lang") lang: String = "en",
        @t_2("limit") limit: Int = 24,
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<WidgetResponse>>

    @f_2("v4/widgets/{id}")
    suspend fun getWidgetDetail(
        @s_2("id") id: Int,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,

        @t_2("lang") lang: String = "en",
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount
    ): BaseResponse<List<WidgetResponse>>

    /**
     * page and limit have no defaults here, unlike the listing calls, so every caller must choose
     * them.
     */
    @f_2("v4/widgets/favorited")
    suspend fun getFavoritedWidgets(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @t_2("page") page: Int,
        @t_2("limit") limit: Int
    ): BaseResponse<List<WidgetResponse>>

    /**
     * The update calls return ThemeUpdateResponse, not the BaseResponse wrapper the listing calls
     * use.
     */
    @o_2("v4/widgets/update_widget_likes")
    suspend fun updateWidgetLikes(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @a_2 body: C_2
    ): ThemeUpdateResponse

    /**
     * widgetSize is nullable but has no default, so every caller must pass it, even as null.
     * getTopWidget defaults the same key to null instead.
     */
    @f_2("v4/widgets/owned")
    suspend fun getOwnedWidgets(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @t_2("page") page: Int,
        @t_2("limit") limit: Int,
        @t_2("widget_size") widgetSize: String?
    ): BaseResponse<List<WidgetResponse>>

    /**
     * item_id is a Long, while the path ids in this file are Int.
     */
    @o_2("v4/widgets/update_widget_owner")
    suspend fun updateWidgetOwner(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @t_2("item_id") itemId: Long,
        @a_2 body: C_2
    ): ThemeUpdateResponse

    @o_2("v4/widgets/update_widget_favorites")
    suspend fun updateWidgetFavorites(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @a_2 body: C_2
    ): ThemeUpdateResponse

    companion object WidgetApiProvider {
        /**
         * Created once, on the first get(), and shared after that.
         */
        private val lazyApi: Lazy<WidgetApi> = lazy { createApi() }

        private fun createApi(): WidgetApi {
            return RemoteClient.instance.httpClient.b(WidgetApi::class.java)
        }

        fun get(): WidgetApi = lazyApi.value
    }
}
