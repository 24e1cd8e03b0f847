/*
 * Immutable sub-category record; unlike the style record, its icon may be null.
 */
package app.chat.model

data class SubPromptCategoryEntity(
    val id: Int,
    val name: String,
    val icon: String?,
    val type: String,
    val hidden: Boolean,
    val isPro: Boolean,
    val order: Int,
    val categoryId: Int
)
