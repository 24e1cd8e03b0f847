package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * Built with no arguments, this reports status false and an empty model list.
 */
data class ImageModelResponse(
    @c_2("status") val status: Boolean? = false,
    @c_2("data") val data: List<AiImageModelDto> = emptyList()
)
