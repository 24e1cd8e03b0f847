/*
 * Immutable style record with display fields and flags, tied to a category by categoryId.
 */
package app.chat.model

data class SubCategoryStyleEntity(
    val id: Int,
    val categoryId: Int,
    val name: String,
    val icon: String,
    val type: String,
    val hidden: Boolean,
    val isPro: Boolean,
    val order: Int
)
