/*
 * Gson-mapped suggested prompt with pro and unlock flags; every field is nullable, and none has a
 * default.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class PromptDto(
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("is_pro") val isPro: Boolean?,
    @field:SerializedName("suggested_prompt") val suggestedPrompt: String?,
    @field:SerializedName("is_unlock") val isUnlock: Boolean?,
)
