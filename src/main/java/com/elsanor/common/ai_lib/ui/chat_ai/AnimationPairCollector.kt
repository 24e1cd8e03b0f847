/*
 * Hands each animation pair to the adapter, refreshes the chat view unless the first value is -1,
 * then updates canChat.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

internal class AnimationPairCollector(
    private val fragment: ChatAIFragment
) {
    suspend fun invoke(pair: Pair<Int?, Any?>) {
        fragment.adapter.setAnimation(pair)
        if (pair.first != -1) {
            fragment.adapter.updateViewChat()
        }
        fragment.canChat = fragment.chatViewModel.canChatNow()
    }
}
