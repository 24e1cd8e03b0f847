package com.android.launcher3.settings.wallpaper.dto

import com.google.gson.annotations.SerializedName
import com.norravo.common.ads.adapter.remote.RemoteClient
import retrofit2.http.GET

/**
 * The wallpaper categories of the lock/home wallpaper settings, from the app's content server.
 * When it has none to give, WallpaperRepository falls back to its built-in groups.
 */
interface WallpaperApi {
    @GET("v4/wallpaper_categories")
    suspend fun getAllCategories(): CategoriesResponse

    class CategoriesResponse(@SerializedName("data") val data: List<WallpaperCategoryDto>)

    companion object {
        val api: WallpaperApi by lazy { RemoteClient.instance.httpClient.create(WallpaperApi::class.java) }
    }
}
