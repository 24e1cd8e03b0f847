package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * No field has a default, so every value must be passed, null included.
 */
data class PromptDto(
    @field:c_2("id") val id: Int?,
    @field:c_2("is_pro") val isPro: Boolean?,
    @field:c_2("suggested_prompt") val suggestedPrompt: String?,
    @field:c_2("is_unlock") val isUnlock: Boolean?,
)
