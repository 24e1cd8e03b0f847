/*
 * Carries the JSON body of an image generation call, and Gson writes each property under its
 * SerializedName key.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only the last three fields have null defaults, while prompt, style, quality and ratio are
 * nullable but still required arguments.
 */
data class ImageGenerationRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("model_id") val modelId: Int,
    @SerializedName("signature") val signature: String,
    @SerializedName("prompt") val prompt: String?,
    @SerializedName("style") val style: String?,
    @SerializedName("quality") val quality: String?,
    @SerializedName("ratio") val ratio: String?,
    @SerializedName("suggestion_id") val suggestionId: Int? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("image_base_64") val imageEditAi: String? = null
)
