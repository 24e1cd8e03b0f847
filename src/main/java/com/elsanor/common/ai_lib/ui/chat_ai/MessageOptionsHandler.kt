/*
 * Handles a request for a message's options by logging an event and opening the options dialog at
 * the given anchor and coordinates, but only when the view model allows chatting now.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import android.view.View
import com.elsanor.common.ai_lib.model.ChatItem

internal class MessageOptionsHandler(
    private val fragment: ChatAIFragment
) {
    fun onMessageOptionsRequested(
        message: ChatItem,
        anchor: View,
        x: Float,
        y: Float
    ) {
        val canChat = fragment.chatViewModel.canChatNow()
        if (canChat) {
            fragment.pushActionEvent("open", "msg_option")
            fragment.showMessageOptionDialog(message, anchor, x, y)
        } else {
            // When chatting isn't allowed, only a distinct event is logged and no dialog appears.
            fragment.pushActionEvent("open", "msg_option_cant")
        }
    }
}
