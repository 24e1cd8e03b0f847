/*
 * Describes one image style category by name, icon, type, visibility, pro flag and order.
 */
package app.chat.model

/**
 * All seven fields are required.
 */
data class ImageCategoryStyleEntity(
    val id: Int,
    val name: String,
    val icon: String,
    val type: String,
    val hidden: Boolean,
    val isPro: Boolean,
    val order: Int
)
