/*
 * Plain data record describing an image AI category.
 */
package app.chat.model

data class CategoryImageAiEntity(
    val id: Int,
    val name: String,
    val icon: String,
    val type: String,
    val hidden: Boolean,
    val isPro: Boolean,
    val order: Int
)
