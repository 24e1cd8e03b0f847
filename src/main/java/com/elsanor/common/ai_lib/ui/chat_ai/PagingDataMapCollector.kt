/*
 * Converts each Conversation PagingData into HistoryItem PagingData with HistoryItemMapper and
 * passes the result downstream. It sits between an upstream paging flow and the final collector.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.PagingData
import androidx.paging.map
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.model.HistoryItem
import kotlinx.coroutines.flow.FlowCollector

class PagingDataMapCollector(
    private val collector: FlowCollector<PagingData<HistoryItem>>,
    private val viewModel: ChatViewModel
) : FlowCollector<PagingData<Conversation>> {

    override suspend fun emit(value: PagingData<Conversation>) {
        // A new mapper is built for each emission. PagingData.map applies it to each Conversation
        // as pages load, not all at once.
        val mappedPagingData = value.map(HistoryItemMapper(viewModel)::invoke)
        collector.emit(mappedPagingData)
    }
}
