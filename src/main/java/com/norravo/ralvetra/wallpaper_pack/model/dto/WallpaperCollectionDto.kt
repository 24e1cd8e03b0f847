package com.norravo.ralvetra.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName

/**
 * A wallpaper collection of the content server: its names, preview and landscape images, the
 * wallpapers it holds when the server sends them, and its card's gradient as comma-separated colours.
 */
data class WallpaperCollectionDto(
    @SerializedName("name") val name: String? = "",
    @SerializedName("id") val id: Int? = -1,
    @SerializedName("localize_name") val localizedName: String? = "",
    @SerializedName("preview_image") val previewImage: String? = "",
    @SerializedName("count") val wallpaperCount: Int? = null,
    @SerializedName("weight") val weight: Int? = 100,
    @SerializedName("wallpapers") val wallpapers: List<WallpaperDto>? = emptyList(),
    @SerializedName("gradient_colors") val colors: String? = "",
    @SerializedName("landscape_image") val landscapeImage: String? = "",
) {
    val localName: String
        get() = localizedName?.takeIf { it.isNotEmpty() } ?: name ?: ""

    /** The gradient's colours as written, split on commas; none when there is no gradient. */
    val gradientColors: List<String>
        get() = colors?.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()
}
