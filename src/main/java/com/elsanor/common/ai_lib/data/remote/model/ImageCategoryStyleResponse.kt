package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The image styles: top categories, each with its sub-styles.
 */
data class ImageCategoryStyleResponse(
    @SerializedName("data") val data: List<ImageCategoryStyleDto> = emptyList(),
)

data class ImageCategoryStyleDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("hidden") val hidden: Boolean = false,
    @SerializedName("is_pro") val isPro: Boolean = false,
    @SerializedName("order") val order: Int = 0,
    @SerializedName("sub_categories") val subCategories: List<ImageCategoryStyleDto> = emptyList(),
)
