/*
 * Wraps a flow of Conversation PagingData as a flow of HistoryItem PagingData. Nothing runs until
 * collect is called. Each upstream emission is then converted by PagingDataMapCollector.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.PagingData
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.model.HistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryPagingDataMapFlow(
    private val flow: Flow<PagingData<Conversation>>,
    private val viewModel: ChatViewModel
) : Flow<PagingData<HistoryItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<HistoryItem>>) {
        // The upstream flow is collected once per downstream collect call, so each collector sets
        // off its own upstream collection.
        flow.collect(PagingDataMapCollector(collector, viewModel))
    }
}
