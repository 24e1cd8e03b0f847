package com.norravo.ralvetra.theme_pack.data.model

import com.google.gson.annotations.SerializedName
import com.norravo.ralvetra.base.cache.entity.LocalTheme
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.norravo.ralvetra.phase2.response.WidgetResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto

/**
 * A theme as the theme screens use it (the phase2 ThemeResponse converts to this with
 * toOldResponse): its parts (icon pack, wallpaper, widgets), its price in coins (credit, with
 * discount as a percentage off) and the device's like, favourite and owned flags.
 */
data class ThemeResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("localize_name") val localizeName: String? = null,
    @SerializedName("icon_pack") val iconPack: IconPackDto? = null,
    @SerializedName("wallpaper") val wallpaper: WallpaperDto? = null,
    @SerializedName("widgets") val widgets: List<WidgetResponse>? = null,
    @SerializedName("credit") val credit: Int? = null,
    @SerializedName("is_hidden") val isHidden: Boolean = false,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("is_favorited") val isFavorited: Boolean = false,
    @SerializedName("like_number") val likeNumber: Int? = null,
    @SerializedName("weight") val weight: Int? = null,
    @SerializedName("thumbs") val thumbs: List<String>? = null,
    @SerializedName("images") val images: List<String>? = null,
    @SerializedName("preview") val preview: String? = null,
    @SerializedName("is_owned") val isOwned: Boolean = false,
    @get:JvmName("getIsNew") @SerializedName("is_new") val isNew: Boolean = false,
    @SerializedName("category") val category: ThemeCategoryResponse? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("discount") val discount: Int? = null,
    @SerializedName("widget_group_id") val widgetGroupId: Int? = null,
    @SerializedName("video_preview") val videoPreview: String? = null,
    @SerializedName("is_owned_new") val isOwnedNew: Boolean = false,
) {
    val notNullCredit: Int
        get() = credit ?: 0

    /** Percent off the price, null when there is no sale. */
    val discountPercent: Int?
        get() = discount

    val isLike: Boolean
        get() = isLiked

    val isFavorite: Boolean
        get() = isFavorited

    fun isNew(): Boolean = isNew

    fun toThemeCache(): LocalTheme = LocalTheme(
        serverId = id,
        preview = preview ?: "",
        weight = weight ?: 0,
        name = localizeName?.ifEmpty { null } ?: name ?: "",
        isNew = isNew,
        credit = credit ?: 0,
        discount = discount ?: 0,
    )
}

/** A cached theme back as the server's item (the cache keeps the list card's fields only). */
fun LocalTheme.toThemeData(): ThemeResponse = ThemeResponse(
    id = serverId, name = name, preview = preview, weight = weight, isNew = isNew,
    credit = credit, discount = discount,
)
