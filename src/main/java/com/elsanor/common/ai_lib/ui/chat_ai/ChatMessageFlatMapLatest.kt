/*
 * Turns a prompt and a list of strings into a paged stream of chat history items. Pages hold 24
 * items, and the pair's two parts go straight into the paging source factory. Emissions are
 * relayed to the collector for as long as the pager flow runs.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ChatMessageFlatMapLatest :
    suspend (FlowCollector<PagingData<ChatHistoryDto>>, Pair<String, List<String>>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<PagingData<ChatHistoryDto>>,
        pair: Pair<String, List<String>>
    ) {
        // Destructuring keeps the order fixed: the pair's first value is the prompt and its second
        // value is the list.
        val (prompt, list) = pair
        val pagingFlow = Pager(
            config = PagingConfig(pageSize = 24),
            pagingSourceFactory = ChatPagingSourceFactory(prompt, list)
        ).flow
        collector.emitAll(pagingFlow)
    }
}
