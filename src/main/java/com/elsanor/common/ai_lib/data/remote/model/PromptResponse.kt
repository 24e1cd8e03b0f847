/*
 * Gson-mapped page of prompt categories; categories default to an empty list when the key is
 * missing.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class PromptResponse(
    @field:SerializedName("categories") val categories: List<PromptCategory>? = emptyList(),
    @field:SerializedName("pagination") val pagination: PaginationResponse? = null,
)
