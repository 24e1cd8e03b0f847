/*
 * Builds local paging sources of one conversation's chat messages, loaded through the view model's
 * repository.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.PagingSource
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage

internal class ChatHistoryPagingSourceFactory(
    private val viewModel: ChatViewModel,
    private val conversationId: Int
) : () -> PagingSource<Int, ChatMessage> {
    /**
     * Paging calls this again whenever the current source is invalidated, and each call goes to
     * the repository.
     */
    override fun invoke(): PagingSource<Int, ChatMessage> {
        return viewModel.repository.getChatByConversation(conversationId)

    }
}
