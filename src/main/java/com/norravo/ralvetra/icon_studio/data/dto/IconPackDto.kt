package com.norravo.ralvetra.icon_studio.data.dto

import com.google.gson.annotations.SerializedName
import com.norravo.ralvetra.base.cache.entity.LocalIcon
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.util.toIconModel

/**
 * An icon pack as the content server lists it (icon_packs): config is the pack's IconModel as JSON
 * (the same field phase2's IconResponse parses, and hands over in toOldResponse), holding the URL
 * of its icons' zip (iconZipUrl) when it has drawn icons; thumb its preview image, credit its
 * price in coins (null or 0 is free).
 */
data class IconPackDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("config") val config: String? = null,
    @SerializedName("credit") val credit: Int? = null,
    @SerializedName("is_hidden") val isHidden: Boolean = false,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("is_favorited") val isFavorited: Boolean = false,
    @SerializedName("is_new") val isNew: Boolean = false,
    @SerializedName("category") val category: IconPackCategoryDto? = null,
    @SerializedName("localize_name") val localizeName: String? = null,
    @SerializedName("weight") val weight: Int? = null,
    @SerializedName("like_number") val likeNumber: Int? = null,
    @SerializedName("is_owned") val isOwned: Boolean = false,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("discount") val discount: Int? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("foreground_color") val foregroundColor: String? = null,
) {
    val notNullCredit: Int
        get() = credit ?: 0

    /**
     * The pack as a server IconModel (id and server id = the pack's id): its config when that
     * parses, else a default model; the name and thumbnail come from the pack.
     */
    fun toIconModel(): IconModel =
        (config?.toIconModel() ?: IconModel()).copy(
            id = id,
            name = localizeName?.ifEmpty { null } ?: name.orEmpty(),
            thumbUrl = thumb,
            serverId = id,
            type = IconModel.Type.SERVER,
        )

    fun toIconCache(): LocalIcon = LocalIcon(
        serverId = id,
        name = localizeName?.ifEmpty { null } ?: name ?: "",
        weight = weight ?: 0,
        isNew = isNew,
        thumb = thumb ?: "",
        discount = discount ?: 0,
        credit = credit ?: 0,
        config = config ?: "",
    )
}

/** A cached icon pack back as the server's item (the cache keeps no likes or ownership). */
fun LocalIcon.toIconData(): IconPackDto = IconPackDto(
    name = name, id = serverId, config = config, credit = credit, isNew = isNew,
    weight = weight, thumb = thumb, discount = discount,
)
