package com.norravo.ralvetra.wallpaper_pack.model.dto

import Og.c_2

data class WallpaperFeaturedDto(
    @c_2("id")
    val id: Int? = -1,

    @c_2("name")
    val name: String? = "",

    @c_2("localize_name")
    val localizedName: String? = "",

    @c_2("wallpapers")
    val wallpapers: List<WallpaperDto>? = emptyList(),

    @c_2("weight")
    val weight: Int? = 100,

    @c_2("gradient_colors")
    val colors: String? = "",

    @c_2("preview_image")
    val previewImage: String? = "",

    @c_2("landscape_image")
    val landscapeImage: String? = ""
) {
    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b". An empty colors string
     * gives a one-element list holding "", not an empty list.
     */
    val gradientColors: List<String> by lazy {
        try {
            colors?.split(",") ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getLocalName(): String {
        // An empty localized name falls back to name, and a null name gives "".
        return localizedName?.takeIf { it.isNotEmpty() } ?: name ?: ""
    }

    /**
     * The arguments are positional, so their order must match WallpaperCollectionDto's
     * constructor. Name comes before id, and the fifth slot is always null.
     */
    fun toCollection(): WallpaperCollectionDto {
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
