package app.iconpacks.api

import Km.f_2
import Km.t_2
import app.iconpack.ThemeConfig
import app.icons.data.ThemeRepository
import app.remote2.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.phase2.response.WallpaperResponse

/**
 * Wallpaper endpoints. Get the shared instance through WallpaperApi.get(). Keys and defaults
 * mostly match ThemeApi.
 */
interface WallpaperApi {
    /**
     * type is nullable but defaults to 0, unlike the other optional filters here, which default to
     * null.
     */
    @f_2("v4/wallpapers")
    suspend fun getWallpapers(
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
        @t_2("type") type: Int? = 0,
        @t_2("search") search: String? = null,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperResponse>>

    /**
     * Same path as ThemeApi.getTopFeatured. Only the pack_type value separates wallpapers from
     * themes.
     */
    @f_2("shortcut_feature")
    suspend fun getTopFeatured(
        @t_2("lang") lang: String = "en",
        @t_2("pack_type") packType: Int = 2 // 2 for wallpaper
    ): BaseResponse<List<TopFeaturedResponse>>

    /**
     * Same path as ThemeApi.getCategories. Only the type default separates wallpapers from themes.
     */
    @f_2("v4/categories")
    suspend fun getCategories(
        @t_2("type") type: Int = 2, // 2 for wallpaper
        @t_2("lang") lang: String = "en",
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") orderBy: String = "weight",
        @t_2("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    @f_2("v4/wallpapers/top_wallpaper")
    suspend fun getTopWallpaper(
        @t_2("lang") lang: String = "en",
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("package_name") packageName: String = ThemeConfig.packageName,
        @t_2("app_key") appKey: Int? = ThemeConfig.retryCount,
        @t_2("filter") filter: String = ThemeRepository.PriceFilter.ALL.queryName,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperResponse>>

    companion object WallpaperApiProvider {
        // Created once, on the first get(), and shared after that.
        private val lazyApi: Lazy<WallpaperApi> = lazy { createApi() }

        private fun createApi(): WallpaperApi {
            return RemoteClient.instance.httpClient.b(WallpaperApi::class.java)
        }

        fun get(): WallpaperApi = lazyApi.value
    }
}
