/*
 * Holds a prompt category where only id is required; the other fields default to empty, false or
 * zero, and icon to null.
 */
package app.quanotor

data class PromptCategoryItem(
    val id: Int,
    val name: String = "",
    val icon: String? = null,
    val type: String = "",
    val hidden: Boolean = false,
    val isPro: Boolean = false,
    val order: Int = 0,
    val isUnlock: Boolean = false
)
