package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * idCategoryStyle is annotated "parent_category_id" and idStyle "category_id". creditsUsed is a
 * String, while createdAt and updatedAt are Long.
 */
data class ImageHistoryDataDto(
    @c_2("id") val id: String,
    @c_2("image_id") val imageId: String,
    @c_2("prompt") val prompt: String,
    @c_2("image_url") val imageUrl: String,
    @c_2("credits_used") val creditsUsed: String,
    @c_2("created") val created: String,
    @c_2("ratio") val ratio: String?,
    @c_2("created_at") val createdAt: Long,
    @c_2("updated_at") val updatedAt: Long,
    @c_2("parent_category_id") val idCategoryStyle: Int?,
    @c_2("category_id") val idStyle: Int?,
    @c_2("model_id") val idModel: Int?,
    @c_2("is_reported") val isReported: Boolean,
    @c_2("suggestion_id") val suggestionId: Int?,
    @c_2("image_base_64") val imageEditAi: String? = null
)
