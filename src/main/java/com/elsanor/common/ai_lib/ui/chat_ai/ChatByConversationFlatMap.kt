/*
 * Forwards every item of the repository's chat flow for one conversation id to the given
 * collector.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Handles flatMapLatest: flattens a conversation id into the conversation's chat messages
internal class ChatByConversationFlatMap(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, conversationIdNum: Any?) {
        // A null or non-numeric id throws here, and fractional numbers are truncated by toInt.
        val conversationId = (conversationIdNum as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        (collector as FlowCollector<Any?>).emitAll(viewModel.repository.getChatByConversation(conversationId, 100))
    }
}
