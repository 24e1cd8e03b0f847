/*
 * Builds remote paging sources that load a conversation's chat history through the shared chat API
 * client, limited to the given message ids.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.PagingSource
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.remote.api.chatApi
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryDto
import com.elsanor.common.ai_lib.data.remote.paging.ShareAiPagingSource

internal class ChatPagingSourceFactory(val conversationId: String, val ids: List<String>) :
    () -> PagingSource<Int, ChatHistoryDto> {
    override fun invoke(): PagingSource<Int, ChatHistoryDto> {
        // The ids go to the source as one comma-joined string, so ["7","9"] becomes "7,9".
        return ShareAiPagingSource(
            RemoteClient.chatApi,
            conversationId,
            ids.joinToString(",")
        )
    }
}
