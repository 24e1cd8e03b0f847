/*
 * Deletes a conversation by id through the repository. If that id is the view model's current
 * conversation, the current id is first reset to 0.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

class ConversationDeleter(private val viewModel: ChatViewModel, private val id: Int) {
    suspend operator fun invoke() {
        if (id == viewModel._conversationId.value){
            viewModel._conversationId.value = 0
        }
        viewModel.repository.deleteConversion(id)
    }
}
