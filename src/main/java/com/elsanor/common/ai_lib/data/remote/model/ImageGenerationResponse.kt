/*
 * Wraps an image generation reply as a status flag, optional data and a message.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImageGenerationResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: ImageGenerationDataDto? = null,
    @SerializedName("message") val message: String? = ""
)
