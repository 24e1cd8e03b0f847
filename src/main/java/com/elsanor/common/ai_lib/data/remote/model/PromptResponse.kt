package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * Omitted categories default to an empty list, while omitted pagination stays null.
 */
data class PromptResponse(
    @field:c_2("categories") val categories: List<PromptCategory>? = emptyList(),
    @field:c_2("pagination") val pagination: PaginationResponse? = null,
)
