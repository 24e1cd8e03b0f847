/*
 * Renames a conversation through the repository. If that conversation is the current one, the view
 * model's conversation id is reset to 0 first.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import kotlinx.coroutines.CoroutineScope

internal class RenameConversationJob(
    private val id: Int,
    private val viewModel: ChatViewModel,
    private val title: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // For example, renaming id 7 while _conversationId holds 7 sets it to 0 before the title
        // update. Renaming id 3 leaves it untouched.
        if (id == viewModel._conversationId.value) {
            viewModel._conversationId.value = 0
        }
        viewModel.repository.updateTitleConversation(id, title)
    }
}
