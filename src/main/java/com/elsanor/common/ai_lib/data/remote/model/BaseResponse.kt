package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The AI server's envelope: a status flag, the payload under "data" and a message that explains a
 * false status.
 */
data class BaseResponse<T>(
    @SerializedName("status") val status: Boolean? = false,
    @SerializedName("data") val data: T? = null,
    @SerializedName("message") val message: String? = "",
)
