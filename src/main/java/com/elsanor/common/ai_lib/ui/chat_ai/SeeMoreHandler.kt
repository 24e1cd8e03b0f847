/*
 * Handles a see-more click on a chat message. A message without a prompt only logs an event. Any
 * other message is marked as the seeing-more message and, when the device is online, handed to the
 * fragment's chat action handler, while offline a network error snackbar is shown.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor

internal class SeeMoreHandler(
    private val fragment: ChatAIFragment
) {
    fun onSeeMoreClicked(message: ChatMessage) {
        if (message.prompt != null) {
            fragment.pushActionEvent("click", "see_more_gen")
            // The message is recorded before the connectivity check, so it stays set even when
            // offline.
            fragment.chatViewModel.setSeeingMoreMessage(message)
            if (ConnectivityManagerNetworkMonitor(fragment.requireContext()).isCurrentlyConnected()) {
                fragment.handleChatAction(message)
            } else {
                fragment.showCustomSnackbar(
                    R.string.network_error,
                    R.drawable.ai_ic_network_error
                )
            }
        } else {
            fragment.pushActionEvent("click", "see_more_gen_null")
        }
    }
}
