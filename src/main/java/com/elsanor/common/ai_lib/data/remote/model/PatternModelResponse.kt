/*
 * Gson-mapped response with a status flag, message, total and model list; every parameter has a
 * default, so omitted JSON keys keep those defaults.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class PatternModelResponse(
    @field:SerializedName("status") val status: Boolean? = false,
    @field:SerializedName("message") val message: String? = "",
    @field:SerializedName("data") val data: List<ModelOfflineAi>? = null,
    @field:SerializedName("total") val total: Int? = 0,
)
