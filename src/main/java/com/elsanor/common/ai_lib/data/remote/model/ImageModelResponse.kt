/*
 * Wraps a status flag, which defaults to false, and a list of image model entries.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImageModelResponse(
    @SerializedName("status") val status: Boolean? = false,
    @SerializedName("data") val data: List<AiImageModelDto> = emptyList()
)
