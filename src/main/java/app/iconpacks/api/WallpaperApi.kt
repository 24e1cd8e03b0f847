/*
 * Describes the wallpaper HTTP endpoints as Retrofit suspend calls and shares one implementation
 * through WallpaperApi.get(). The listing and top-wallpaper calls require signature, device_id and
 * timestamp from the caller, while shortcut_feature and categories need none. The listing and top
 * calls take their package name and app_key defaults from ThemeConfig, and their sort or
 * price-filter defaults from ThemeRepository's enums.
 */
package app.iconpacks.api

import retrofit2.http.GET
import retrofit2.http.Query
import app.iconpack.ThemeConfig
import app.icons.data.ThemeRepository
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.phase2.response.WallpaperResponse

interface WallpaperApi {
    /**
     * The type query defaults to 0 rather than null, so it is sent on every call unless a caller
     * passes null explicitly, which makes Retrofit leave it out. The is_new, is_sale, category_id
     * and search parameters default to null and are omitted.
     */
    @GET("v4/wallpapers")
    suspend fun getWallpapers(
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
        @Query("type") type: Int? = 0,
        @Query("search") search: String? = null,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperResponse>>

    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") lang: String = "en",
        @Query("pack_type") packType: Int = 2 // 2 for wallpaper
    ): BaseResponse<List<TopFeaturedResponse>>

    @GET("v4/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 2, // 2 for wallpaper
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>

    @GET("v4/wallpapers/top_wallpaper")
    suspend fun getTopWallpaper(
        @Query("lang") lang: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("filter") filter: String = ThemeRepository.PriceFilter.ALL.queryName,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperResponse>>

    companion object WallpaperApiProvider {
        // The API is created by the first get() call and reused after that, with lazy
        // synchronizing that first creation. It is built from RemoteClient.instance's shared
        // client, so the relative paths above resolve against that client's base URL.
        private val lazyApi: Lazy<WallpaperApi> = lazy { createApi() }

        private fun createApi(): WallpaperApi {
            return RemoteClient.instance.httpClient.create(WallpaperApi::class.java)
        }

        fun get(): WallpaperApi = lazyApi.value
    }
}
