/*
 * Gson-mapped prompt category carrying display fields, a pro flag, a hidden flag, a sort order and
 * nested subcategories.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Because id has no default, there is no no-arg constructor, so Gson leaves omitted keys null
 * rather than applying these defaults.
 */
data class PromptCategory(
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("icon") val icon: String? = null,
    @field:SerializedName("name") val name: String? = "",
    @field:SerializedName("type") val type: String? = "",
    @field:SerializedName("hidden") val hidden: Boolean? = false,
    @field:SerializedName("is_pro") val isPro: Boolean? = false,
    @field:SerializedName("order") val order: Int? = 0,
    @field:SerializedName("sub_categories") val subCategories: List<SubPromptCategoryDto>? = emptyList()
)
