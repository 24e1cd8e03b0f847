/*
 * Page of suggested prompts whose fields carry no SerializedName, so JSON keys must match the
 * field names.
 */
package com.elsanor.common.ai_lib.data.remote.model

data class PromptSuggestResponse(
    val prompts: List<PromptDto>?,
    val pagination: PaginationResponse?
)
