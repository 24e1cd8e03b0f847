package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * Every field is nullable, so readers must handle null even though defaults exist.
 */
data class PatternModelResponse(
    @field:c_2("status") val status: Boolean? = false,
    @field:c_2("message") val message: String? = "",
    @field:c_2("data") val data: List<ModelOfflineAi>? = null,
    @field:c_2("total") val total: Int? = 0,
)
