/*
 * Compares each new point.y with the stored lastHeight, and lastHeight is updated either way. A
 * drop of more than 200 scrolls the chat to the bottom in a posted callback, but only if the list
 * is idle and neither conversationIdChanged nor newChat is set.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import android.graphics.Point
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.extentions.tryScrollToBottomReversely

internal class KeyboardHeightCollector(
    private val fragment: ChatAIFragment
) {
    suspend operator fun invoke(point: Point) {
        // For example, going from 1800 to 1500 is a drop of 300 and triggers the scroll, while
        // going from 1800 to 1700 does not.
        if (fragment.lastHeight - point.y > 200) {
            if (fragment.binding.rcvChat.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                !fragment.conversationIdChanged && !fragment.chatViewModel.newChat
            ) {
                fragment.binding.rcvChat.post {
                    scrollToBottom(fragment)
                }
            }
        }
        fragment.lastHeight = point.y
    }

    companion object {
        private fun scrollToBottom(fragment: ChatAIFragment) {
            if (fragment.firstItemPosition == 0) {
                fragment.binding.rcvChat.tryScrollToBottomReversely(true)
            } else {
                fragment.doScrollToBottom(true, false)
            }
        }
    }
}
