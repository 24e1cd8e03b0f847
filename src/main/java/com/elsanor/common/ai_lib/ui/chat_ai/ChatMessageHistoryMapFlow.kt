/*
 * Wraps an upstream flow of paged chat messages and re-emits each PagingData with every message
 * converted to a chat item by ChatMessageItemMapper.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.PagingData
import androidx.paging.map

import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.model.ChatItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps every PagingData emitted by the upstream flow to chat items.
 */
internal class ChatMessageHistoryMapFlow(
    private val upstream: Flow<PagingData<ChatMessage>>,
    private val viewModel: ChatViewModel
) : Flow<PagingData<ChatItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ChatItem>>) {
        // Each collect call starts a fresh collection of upstream, and a new mapper is built for
        // every PagingData.
        upstream.collect { pagingData ->
            val mapped = pagingData.map(ChatMessageItemMapper(viewModel)::invoke)
            collector.emit(mapped)
        }
    }
}
