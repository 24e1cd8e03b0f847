package com.norravo.ralvetra.icon_studio.data.dto

import com.google.gson.annotations.SerializedName

/** An icon-pack category of the content server (categories?type=1); id 0 is the local "All". */
data class IconPackCategoryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("is_new") val isNew: Boolean,
    @SerializedName("weight") val weight: Int?,
)
