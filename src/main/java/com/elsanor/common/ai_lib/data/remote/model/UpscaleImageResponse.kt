package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/** The answer to upscale_image: the bigger picture and the image credits left. */
data class UpscaleImageResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Data?,
) {
    data class Data(
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("remaining_credits") val remainingCredits: Int,
    )
}
