/*
 * Gson fills one sub-prompt category from these JSON keys; every field has a default, and only
 * icon may stay null.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class SubPromptCategoryDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("hidden") val hidden: Boolean = false,
    @SerializedName("is_pro") val isPro: Boolean = false,
    @SerializedName("order") val order: Int = 0,
)
