package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * Only status must be given; data defaults to null and message to empty.
 */
data class ImageGenerationResponse(
    @c_2("status") val status: Boolean,
    @c_2("data") val data: ImageGenerationDataDto? = null,
    @c_2("message") val message: String? = ""
)
