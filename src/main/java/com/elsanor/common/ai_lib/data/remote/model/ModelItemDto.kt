package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as ConfigName

/**
 * The isPublic, proType and isDefault flags are Ints, not Booleans. No field has a default.
 */
data class ModelItemDto(
    @ConfigName("id") val id: Int,
    @ConfigName("name") val name: String,
    @ConfigName("code") val code: String,
    @ConfigName("description") val description: String,
    @ConfigName("icon") val icon: String,
    @ConfigName("is_public") val isPublic: Int,
    @ConfigName("pro_type") val proType: Int,
    @ConfigName("is_default") val isDefault: Int,
)
