package com.norravo.ralvetra.icon_studio.data.dto

import com.google.gson.annotations.SerializedName
import com.norravo.ralvetra.icon_studio.data.IconCategory

/** An icon-pack category of the content server (categories?type=1); id 0 is the local "All". */
data class IconPackCategoryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("is_new") val isNew: Boolean,
    @SerializedName("weight") val weight: Int?,
) {
    /** The category as the icon store's tabs show it: the localized name when there is one. */
    fun toIconCategory(): IconCategory = IconCategory(id, localizeName?.ifEmpty { null } ?: name, isNew, weight)
}
