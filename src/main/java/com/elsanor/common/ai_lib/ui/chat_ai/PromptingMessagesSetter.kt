package com.elsanor.common.ai_lib.ui.chat_ai

// Stores each emitted list as the view model's prompting messages
internal class PromptingMessagesSetter(
    private val viewModel: ChatViewModel
) {
    /**
     * Each new list replaces the previous one; nothing is merged or appended.
     */
    suspend operator fun invoke(value: List<Any?>) {
        viewModel.promptingMessages = value
    }
}
