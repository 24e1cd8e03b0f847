package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * id has no default and must always be passed; omitted subCategories become an empty list, not
 * null.
 */
data class PromptCategory(
    @field:c_2("id") val id: Int?,
    @field:c_2("icon") val icon: String? = null,
    @field:c_2("name") val name: String? = "",
    @field:c_2("type") val type: String? = "",
    @field:c_2("hidden") val hidden: Boolean? = false,
    @field:c_2("is_pro") val isPro: Boolean? = false,
    @field:c_2("order") val order: Int? = 0,
    @field:c_2("sub_categories") val subCategories: List<SubPromptCategoryDto>? = emptyList()
)
