package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to upscale imageUrl by scale; token and signature identify the user, signed
 * with timestamp. imageBase64 is sent instead of a URL for a local picture.
 */
data class UpscaleImageRequest(
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("scale") val scale: Int,
    @SerializedName("token") val token: String?,
    @SerializedName("signature") val signature: String?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("image_base_64") val imageBase64: String?,
)
