package app.iconpacks.api

import Km.f_2
import Km.s_2
import Km.t_2
import app.iconpack.ThemeConfig
import app.icons.data.ThemeRepository
import app.remote2.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.ThemeResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse

/**
 * Theme pack endpoints. Get the shared instance through ThemeApi.get().
 */
interface ThemeApi {
    /**
     * Kotlin evaluates default values on every call, so later changes to ThemeConfig.packageName
     * or retryCount reach later requests. signature, device_id and timestamp have no default and
     * follow defaulted parameters, so callers pass them by name.
     */
    @f_2("v4/theme_packs")
    suspend fun getAll(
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
    ): BaseResponse<List<ThemeResponse>>

    /**
     * Unlike the paged calls, this and getCategories take no signature, device_id or timestamp.
     */
    @f_2("shortcut_feature")
    suspend fun getTopFeatured(
        @t_2("lang") lang: String = "en",
        @t_2("pack_type") packType: Int = 0 // 0 for theme
    ): BaseResponse<List<TopFeaturedResponse>>

    /**
     * Categories are ordered by weight, descending, unless the caller overrides orderBy or order.
     */
    @f_2("v4/categories")
    suspend fun getCategories(
        @t_2("type") type: Int = 0, // 0 for theme
        @t_2("lang") lang: String = "en",
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") orderBy: String = "weight",
        @t_2("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    @f_2("v4/theme_packs/top_theme")
    suspend fun getTop(
        @t_2("lang") lang: String = "en",
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount,
        @t_2("filter") filter: String = ThemeRepository.PriceFilter.ALL.queryName,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<ThemeResponse>>

    /**
     * The three required values come first here, so callers can pass them by position and leave
     * the trailing defaults out.
     */
    @f_2("v4/theme_packs/{id}")
    suspend fun getDetail(
        @s_2("id") id: Int,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,

        @t_2("lang") lang: String = "en",
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount
    ): BaseResponse<List<ThemeResponse>>

    @f_2("v4/theme_suggestion/{id}")
    suspend fun getSuggestion(
        @s_2("id") id: Int,
        @t_2("page") page: Int = 1,
        @t_2("lang") lang: String = "en",
        @t_2("limit") limit: Int = 24,
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<ThemeResponse>>

    @f_2("v4/owner/clone")
    suspend fun cloneOwner(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<Any>

    /**
     * Same path as getAll. It adds the ids list and leaves out the is_new, is_sale, category_id
     * and search keys.
     */
    @f_2("v4/theme_packs")
    suspend fun getThemeForCampaign(
        @t_2("ids") ids: List<Int>,
        @t_2("lang") lang: String = "en",
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") field: String = ThemeRepository.SortField.APPLY.queryName,
        @t_2("order") order: String = ThemeRepository.SortOrder.DESC.queryName,
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<ThemeResponse>>

    companion object ThemeApiProvider {
        // lazy uses its synchronized default mode, so createApi runs once, on the first get(),
        // even when callers race. Every later call returns that same instance.
        private val lazyApi: Lazy<ThemeApi> = lazy { createApi() }

        private fun createApi(): ThemeApi {
            return RemoteClient.instance.httpClient.b(ThemeApi::class.java)
        }

        fun get(): ThemeApi = lazyApi.value
    }
}
