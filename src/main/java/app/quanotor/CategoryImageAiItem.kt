/*
 * Holds one image category's display data, hidden flag, pro flag and sort order.
 */
package app.quanotor

data class CategoryImageAiItem(
    val id: Int,
    val name: String,
    val icon: String,
    val type: String,
    val hidden: Boolean,
    val isPro: Boolean,
    val order: Int
)
