/*
 * Builds a 20-item pager for one conversation from the view model and the id. Unlike the other
 * pagers here, its PagingData is first wrapped in ChatMessageHistoryMapFlow before it reaches the
 * collector.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.elsanor.common.ai_lib.model.ChatItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ConversationHistoryFlatMapLatest(
    private val viewModel: ChatViewModel
) : suspend (FlowCollector<PagingData<ChatItem>>, Int) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<PagingData<ChatItem>>,
        conversationId: Int
    ) {
        val pagingFlow = Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = ConversationHistoryPagingFactory(viewModel, conversationId)
        ).flow
        // The collector gets whatever ChatMessageHistoryMapFlow yields from the pager flow, not
        // the raw PagingData from ConversationHistoryPagingFactory.
        collector.emitAll(ChatMessageHistoryMapFlow(pagingFlow, viewModel))
    }
}
