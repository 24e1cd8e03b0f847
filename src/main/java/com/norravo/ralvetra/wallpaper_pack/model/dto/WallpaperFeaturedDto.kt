/*
 * Models a featured wallpaper group read through Gson, with every field nullable and given a
 * default. It adds three helpers: a lazily split list of gradient colors, a display name that
 * falls back from the localized name to the plain name, and a conversion into
 * WallpaperCollectionDto.
 */
package com.norravo.ralvetra.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName

data class WallpaperFeaturedDto(
    @SerializedName("id")
    val id: Int? = -1,

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("localize_name")
    val localizedName: String? = "",

    @SerializedName("wallpapers")
    val wallpapers: List<WallpaperDto>? = emptyList(),

    @SerializedName("weight")
    val weight: Int? = 100,

    @SerializedName("gradient_colors")
    val colors: String? = "",

    @SerializedName("preview_image")
    val previewImage: String? = "",

    @SerializedName("landscape_image")
    val landscapeImage: String? = ""
) {
    /**
     * Computed once on first access and then cached. A null colors value, or any exception while
     * splitting, gives an empty list. For example, "#fff,#000" becomes ["#fff", "#000"].
     */
    val gradientColors: List<String> by lazy {
        try {
            colors?.split(",") ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getLocalName(): String {
        // A blank or null localized name falls back to name, and then to an empty string. For
        // example, localizedName "" with name "Ocean" returns "Ocean".
        return localizedName?.takeIf { it.isNotEmpty() } ?: name ?: ""
    }

    fun toCollection(): WallpaperCollectionDto {
        // Arguments are positional, so they must follow WallpaperCollectionDto's constructor
        // order. Swapping neighbouring String or Int slots would still compile but would silently
        // mix up fields. The fifth slot is always passed as null.
        return WallpaperCollectionDto(
            name,
            id,
            localizedName,
            previewImage,
            null,
            weight,
            wallpapers,
            colors,
            landscapeImage
        )
    }
}
