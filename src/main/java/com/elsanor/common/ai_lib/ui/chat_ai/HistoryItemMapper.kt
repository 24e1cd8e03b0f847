/*
 * Maps a Conversation to a history row. Id -1 becomes a Header titled with the conversation's
 * title. Any other conversation becomes a History row with its background and the model entity of
 * its first message from the repository.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.model.HistoryItem

class HistoryItemMapper(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(conversation: Conversation): HistoryItem {
        return if (conversation.id == -1)
            HistoryItem.Header(conversation.title)
        else {
            val background = conversation.background
            // The model entity is null when no first message is found.
            viewModel.repository.getFirstMessageChat(conversation.id)
                .let { messageChat ->
                    HistoryItem.History(
                        conversation,
                        background,
                        messageChat?.modelItemEntity
                    )
                }
        }

    }

}
