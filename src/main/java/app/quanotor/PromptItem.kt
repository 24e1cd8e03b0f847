/*
 * Holds one suggested prompt tied to its category through categoryId, with pro, unlock and report
 * flags.
 */
package app.quanotor

data class PromptItem(
    val id: Int,
    val isPro: Boolean,
    val suggestedPrompt: String,
    val isUnlock: Boolean,
    val isReport: Boolean,
    val categoryId: Int,
)
