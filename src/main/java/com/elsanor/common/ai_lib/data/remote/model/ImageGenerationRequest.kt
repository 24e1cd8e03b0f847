package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * suggestionId, categoryId and imageEditAi default to null and may be left out, while prompt,
 * style, quality and ratio must be passed explicitly.
 */
data class ImageGenerationRequest(
    @c_2("device_id") val deviceId: String,
    @c_2("timestamp") val timestamp: String,
    @c_2("model_id") val modelId: Int,
    @c_2("signature") val signature: String,
    @c_2("prompt") val prompt: String?,
    @c_2("style") val style: String?,
    @c_2("quality") val quality: String?,
    @c_2("ratio") val ratio: String?,
    @c_2("suggestion_id") val suggestionId: Int? = null,
    @c_2("category_id") val categoryId: Int? = null,
    @c_2("image_base_64") val imageEditAi: String? = null
)
