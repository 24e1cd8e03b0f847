/*
 * Declares the chat contract: streaming a reply as a flow of ChatStreaming items, plus a
 * credit-day count and an event push.
 */
package com.elsanor.common.ai_lib.domain.repository

import com.elsanor.common.ai_lib.data.remote.model.ChatStreaming
import app.upload.FileItem
import kotlinx.coroutines.flow.Flow

interface ChatRepository {

    /**
     * Optional flags default to null, so callers pass only the ones that apply.
     */
    fun sendChatStream(
        lastContent: String,
        files: List<FileItem>?,
        modelCode: String,
        chatId: String?,
        isRegeneration: Boolean? = null,
        isCompare: Boolean? = null,
        isChatMessageId: String? = null,
    ): Flow<ChatStreaming>

    fun getExceedCreditDay(): Int

    fun pushEvent(event: String)
}
