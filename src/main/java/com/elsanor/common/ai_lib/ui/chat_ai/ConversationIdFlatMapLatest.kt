/*
 * Relays the repository's conversation flow for a given id into the collector, typed as a nullable
 * HistoryItem stream.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.model.HistoryItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ConversationIdFlatMapLatest(
    private val viewModel: ChatViewModel
) : suspend (FlowCollector<HistoryItem?>, Int) -> Unit {

    override suspend fun invoke(collector: FlowCollector<HistoryItem?>, conversationId: Int) {
        if (conversationId == 0) {
            // Built but not used: the repository is queried for every id.
            flowOf(null)
        }
        collector.emitAll(viewModel.repository.getConversationById(conversationId))
    }
}
