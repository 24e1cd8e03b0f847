/*
 * Describes one prompt category with its name, type, flags, order and subcategories.
 */
package app.chat.model

/**
 * Only id is required; subCategories holds untyped Any? items and defaults to empty.
 */
data class PromptCategoryEntity(
    val id: Int,
    val icon: String? = null,
    val name: String = "",
    val type: String = "",
    val hidden: Boolean = false,
    val isPro: Boolean = false,
    val order: Int = 0,
    val subCategories: List<Any?> = emptyList()
)
