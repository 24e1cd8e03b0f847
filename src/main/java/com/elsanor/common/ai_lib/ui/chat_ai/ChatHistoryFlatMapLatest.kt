/*
 * Turns a conversation id into a stream of paged chat messages. Each call builds a new Pager with
 * pages of 20 items, whose source factory receives the view model and the id. Every PagingData the
 * pager produces is forwarded to the given collector.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ChatHistoryFlatMapLatest(
    private val viewModel: ChatViewModel
) : suspend (FlowCollector<PagingData<ChatMessage>>, Int) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<PagingData<ChatMessage>>,
        conversationId: Int
    ) {
        val pagingFlow = Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = ChatHistoryPagingSourceFactory(viewModel, conversationId)
        ).flow
        // emitAll keeps collecting the pager flow until it ends or the calling coroutine is
        // cancelled, so a call replaces nothing by itself and one pager lives per call.
        collector.emitAll(pagingFlow)
    }
}
