package com.norravo.ralvetra.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper

/**
 * A wallpaper as the content server lists it: url is the full image, thumb its preview, _credit
 * the price in coins as sent (null when the server sends none) and price the price shown.
 */
data class WallpaperDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("localize_name") val localizeName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("collection_id") val collectionId: Int? = null,
    @SerializedName("weight") val weight: Int? = null,
    @SerializedName("credit") val _credit: Int? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("is_favorited") val isFavorited: Boolean = false,
    @SerializedName("is_hidden") val isHidden: Boolean = false,
    @SerializedName("is_owned") val isOwned: Boolean = false,
) {
    /** The price in coins; a missing one is free. */
    val credit: Int
        get() = _credit ?: 0

    /** The price shown: price, else the credit. */
    val notNullPrice: Int
        get() = price ?: credit

    val localName: String
        get() = localizeName?.ifEmpty { null } ?: name ?: ""

    fun toWallpaperCache(): LocalWallpaper = LocalWallpaper(
        serverId = id ?: -1,
        thumb = thumb ?: "",
        weight = weight ?: 0,
        name = name ?: "",
        credit = credit,
    )
}

/** A cached wallpaper back as the server's item; the full image URL is not cached. */
fun LocalWallpaper.toWallpaperData(): WallpaperDto =
    WallpaperDto(name = name, id = serverId, thumb = thumb, weight = weight, _credit = credit, price = credit)
