/*
 * Immutable prompt record, tied to its category through categoryId.
 */
package app.chat.model

data class PromptEntity(
    val id: Int,
    val isPro: Boolean,
    val suggestedPrompt: String,
    val isUnlock: Boolean,
    val isReport: Boolean,
    val categoryId: Int
)
