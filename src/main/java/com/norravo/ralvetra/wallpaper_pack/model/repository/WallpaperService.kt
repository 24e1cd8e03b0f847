package com.norravo.ralvetra.wallpaper_pack.model.repository

import Km.a_2
import Km.f_2
import Km.o_2
import Km.s_2
import Km.t_2

import Zl.C_2

import app.iconpack.ThemeConfig
import app.remote2.RemoteClient

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto

/**
 * Every endpoint requires signature, device_id and timestamp with no default, so callers must
 * supply all three on each request.
 */
interface WallpaperService {
    @f_2("v4/wallpapers")
    suspend fun getAllWallpapers(
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") orderBy: String = "weight",
        @t_2("order") order: String = "desc",
        @t_2("type") type: Int? = null,
        @t_2("category_ids") categoryIds: List<Int>? = null,
        @t_2("lang") lang: String = "en",
        @t_2("is_favorited") isFavorited: Int? = null,
        @t_2("is_owned") isOwned: Int? = null,
        @t_2("is_top") isTop: Int? = null,
        @t_2("list_id") listId: String? = null,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperDto>>

    /**
     * The response is a list even for a single id, so callers must handle an empty list.
     */
    @f_2("v4/wallpapers/{id}")
    suspend fun getWallpaperById(
        @s_2("id") id: Int,
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @t_2("page") page: Int = 1,
        @t_2("type") type: Int? = null,
        @t_2("lang") lang: String = "en",
        ): BaseResponse<List<WallpaperDto>>

    @f_2("v4/wallpapers/wallpapers_user")
    suspend fun getUserWallpapers(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") orderBy: String = "weight",
        @t_2("order") order: String = "desc",
        @t_2("type") type: Int? = null,
        @t_2("category_ids") categoryIds: List<Int>? = null,
        @t_2("lang") lang: String = "en",
        @t_2("is_favorited") isFavorited: Int? = null,
        @t_2("is_owned") isOwned: Int? = null,
        @t_2("is_top") isTop: Int? = null,
        @t_2("list_id") listId: String? = null
    ): BaseResponse<List<WallpaperDto>>

    /**
     * By default this asks for type 2 with both flags 0, and it returns bare ids rather than
     * wallpaper objects.
     */
    @f_2("v4/user_packs")
    suspend fun getUserWallpaperIds(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @t_2("type") type: Int? = 2,
        @t_2("is_favorited") isFavorited: Int? = 0,
        @t_2("is_owned") isOwned: Int? = 0
    ): BaseResponse<List<Int>>

    @o_2("v4/update_user_pack")
    suspend fun updateUserPack(
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long,
        @a_2 body: C_2
    ): ThemeUpdateResponse

    @f_2("categories")
    suspend fun getAllCollections(
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 24,
        @t_2("type") type: Int = 2,
        @t_2("lang") lang: String = "en",
        @t_2("order_by") orderBy: String = "weight",
        @t_2("order") order: String = "desc",
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperCollectionDto>>

    /**
     * This uses the same "categories" path as getAllCollections. Only the type default (3 here, 2
     * there) and the declared element type tell them apart, so changing type changes the response
     * shape expected.
     */
    @f_2("categories")
    suspend fun getAllFeatured(
        @t_2("type") type: Int = 3,
        @t_2("page") page: Int = 1,
        @t_2("lang") lang: String = "en",
        @t_2("limit") limit: Int = 24,
        @t_2("order_by") orderBy: String = "weight",
        @t_2("order") order: String = "desc",
        @t_2("signature") signature: String,
        @t_2("device_id") deviceId: String,
        @t_2("timestamp") timestamp: Long
    ): BaseResponse<List<WallpaperFeaturedDto>>

    /**
     * The package_name and app_key defaults are read from ThemeConfig on every call that omits
     * them. app_key takes ThemeConfig.retryCount as it stands.
     */
    @f_2("v4/wallpaper_suggestion/{id}")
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
    ): BaseResponse<List<WallpaperDto>>

    companion object {
        // Built on first access and then shared by all callers.
        val service: WallpaperService by lazy {
            RemoteClient.instance.getHttpClient()
                .b(WallpaperService::class.java)
        }
    }
}
