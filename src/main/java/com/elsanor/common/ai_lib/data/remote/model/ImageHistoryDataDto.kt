/*
 * Describes one generated image record from JSON, with its prompt, image URL, credits, timestamps
 * and category, style and model IDs.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Several properties have names that differ from their keys: parent_category_id maps to
 * idCategoryStyle, category_id to idStyle and image_base_64 to imageEditAi.
 */
data class ImageHistoryDataDto(
    @SerializedName("id") val id: String,
    @SerializedName("image_id") val imageId: String,
    @SerializedName("prompt") val prompt: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("credits_used") val creditsUsed: String,
    @SerializedName("created") val created: String,
    @SerializedName("ratio") val ratio: String?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("parent_category_id") val idCategoryStyle: Int?,
    @SerializedName("category_id") val idStyle: Int?,
    @SerializedName("model_id") val idModel: Int?,
    @SerializedName("is_reported") val isReported: Boolean,
    @SerializedName("suggestion_id") val suggestionId: Int?,
    @SerializedName("image_base_64") val imageEditAi: String? = null
)
