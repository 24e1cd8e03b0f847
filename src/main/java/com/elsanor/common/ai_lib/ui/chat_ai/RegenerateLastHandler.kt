/*
 * Logs a click event, then passes the last AI message to the fragment's regenerate handler.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.model.ChatItem

internal class RegenerateLastHandler(
    private val fragment: ChatAIFragment
) {
    fun onRegenerateLastClicked(message: ChatItem.AIChatMessage) {
        fragment.pushActionEvent("click", "regenerate_last")
        fragment.onRegenerateClicked(message)
    }
}
