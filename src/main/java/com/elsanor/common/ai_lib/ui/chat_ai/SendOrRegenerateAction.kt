/*
 * A callable with two outcomes. After a watched reward, it sends the trimmed input, capped at 2000
 * characters, and clears the field. Otherwise it regenerates the given message and scrolls to the
 * bottom after 300 ms.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.lifecycle.lifecycleScope
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SendOrRegenerateAction(
    private val rewardWatched: Boolean,
    private val fragment: ChatAIFragment,
    private val message: ChatMessage?
) : () -> Unit {
    override fun invoke() {
        if (rewardWatched) {
            fragment.pushCustomActionEvent("send_after_reward_watch_input")
            val msg = fragment.binding.edtMessage.text.toString().trim()
            fragment.chatViewModel.sendChat(msg.take(2000))
            fragment.binding.edtMessage.setText(null)
        } else {
            // A null message makes this branch do nothing.
            message?.let {
                fragment.chatViewModel.regenerate(it)
                fragment.lifecycleScope.launch {
                    delay(300)
                    fragment.doScrollToBottom(delay = true, force = false)
                }
            }
        }
    }
}
