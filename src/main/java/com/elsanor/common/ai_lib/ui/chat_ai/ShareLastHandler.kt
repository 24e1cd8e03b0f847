/*
 * Logs a click event, then opens the fragment's share bottom sheet for the last AI message.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.model.ChatItem

internal class ShareLastHandler(
    private val fragment: ChatAIFragment
) {
    fun onShareLastClicked(message: ChatItem.AIChatMessage) {
        fragment.pushActionEvent("click", "share_last")
        fragment.openBottomSheetShareDialog(message)
    }
}
