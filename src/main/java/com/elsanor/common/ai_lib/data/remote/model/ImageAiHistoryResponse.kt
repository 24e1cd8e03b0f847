package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImageAiHistoryResponse(
    @SerializedName("status") val status: Boolean? = false,
    @SerializedName("data") val data: List<ImageHistoryDataDto> = emptyList(),
    @SerializedName("pagination") val pagination: PaginationResponse? = null,
)
