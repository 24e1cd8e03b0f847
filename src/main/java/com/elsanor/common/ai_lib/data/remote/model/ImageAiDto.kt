package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A suggested image prompt with its sample picture; every field may be missing.
 */
data class ImageAiDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("credit") val credit: Int? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("view_count") val viewCount: Int? = null,
    @SerializedName("apply_count") val applyCount: Int? = null,
    @SerializedName("thumb") val thumb: String? = null,
)
