package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The image generate_image made; remainingCredits is the user's image credit after it.
 */
data class ImageGenerationDataDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("image_id") val imageId: String = "",
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("credits_used") val creditsUsed: String = "",
    @SerializedName("remaining_credits") val remainingCredits: Int = 0,
    @SerializedName("created_at") val createdAt: Long = 0,
    @SerializedName("updated_at") val updatedAt: Long = 0,
)
