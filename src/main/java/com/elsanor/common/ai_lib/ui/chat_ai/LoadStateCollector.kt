/*
 * Reacts to each refresh state of the chat list's paging by making the list fully opaque, and
 * scrolls to the bottom once when a refresh ends after a conversation change.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal class LoadStateCollector(
    private val fragment: ChatAIFragment
) {
    suspend operator fun invoke(it: CombinedLoadStates) {
        when (it.refresh) {
            is LoadState.NotLoading -> {
                fragment.binding.rcvChat.alpha = 1f
                // The flag is cleared after the forced scroll, so later refreshes don't scroll
                // again until it is set anew.
                if (fragment.conversationIdChanged) {
                    fragment.doScrollToBottom(delay = false, force = true)
                    fragment.conversationIdChanged = false
                }
            }

            is LoadState.Loading -> {
                fragment.binding.rcvChat.alpha = 1f
            }

            is LoadState.Error -> {
                fragment.binding.rcvChat.alpha = 1f
            }
        }
    }
}
