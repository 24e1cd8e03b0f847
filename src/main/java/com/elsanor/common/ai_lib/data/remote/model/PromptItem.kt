/*
 * Chat message model holding a role plus either plain text or a list of image content parts, read
 * uniformly through promptText.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

sealed class PromptItem {
    @get:SerializedName("role")
    abstract val role: String

    data class TextPrompt(
        @field:SerializedName("role") override val role: String,
        @field:SerializedName("content") val content: String
    ) : PromptItem()

    data class ImagePrompt(
        @field:SerializedName("role") override val role: String,
        @field:SerializedName("content") val content: List<ImagePromptContent>
    ) : PromptItem()

    /**
     * Computed with no backing field; for images it uses only the first part's text, giving empty
     * when the list is empty or that text is null.
     */
    val promptText: String
        get() {
            return when (this) {
                is ImagePrompt -> content.firstOrNull()?.text.orEmpty()
                is TextPrompt -> content
            }
        }

    /**
     * Standard values for role.
     */
    companion object {
        const val USER = "user"
        const val ASSISTANT = "assistant"
    }
}
