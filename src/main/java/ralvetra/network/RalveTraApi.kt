/*
 * Declares a Retrofit service for a theme pack backend. Two GET calls return pages of themes: one
 * for a user's device and one across all packs. A POST sends an owner update as a raw request
 * body. Every call needs a signature, a device id and a timestamp from the caller. The other
 * parameters have defaults, so an unfiltered call asks for page 1 of 24 items, ordered by weight
 * descending, in "en". Each response type is nullable, so callers must handle a null result.
 */
package ralvetra.network

import okhttp3.RequestBody
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import app.iconpack.ThemeConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RalveTraApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so filters such as category_ids
     * or is_top are sent only when the caller passes them; the package_name and app_key defaults
     * are read from ThemeConfig at each call.
     */
    @GET("v4/theme_packs/theme_pack_user")
    suspend fun getUserThemes(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("category_ids") categoryIds: Int? = null,
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_suggestion") isSuggestion: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listId: String? = null,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String = "en",
        @Query("suggestion_id") suggestionId: Int? = null,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount
    ): BaseResponse<List<ThemeResponse>>?

    @GET("v4/theme_packs")
    suspend fun getAllThemes(
        @Query("category_ids") categoryIds: Int? = null,
        @Query("is_favorited") isFavorited: Int? = null,
        @Query("is_owned") isOwned: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") listId: String? = null,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("is_new") isNew: Int? = null,
        @Query("package_name") packageName: String = ThemeConfig.packageName,
        @Query("app_key") appKey: Int? = ThemeConfig.retryCount,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<List<ThemeResponse>>?

    @POST("v4/owner/update")
    suspend fun updateOwner(
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse?

    companion object {
        // Each call builds a new proxy from the shared RemoteClient.httpClient, and the relative
        // paths above are resolved against its base URL.
        fun getService(): RalveTraApi = RemoteClient.httpClient.create(RalveTraApi::class.java)
    }
}
