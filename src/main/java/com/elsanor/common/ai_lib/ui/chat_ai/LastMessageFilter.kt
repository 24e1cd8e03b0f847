/*
 * Keeps every message except one that is still generating, has empty text and arrives while the
 * state is Thinking.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.state.LastMessageState

class LastMessageFilter(private val state: LastMessageState) {
    suspend operator fun invoke(message: ChatMessage): Boolean {
        return !message.generating || message.text.isNotEmpty() || state != LastMessageState.Thinking
    }
}
