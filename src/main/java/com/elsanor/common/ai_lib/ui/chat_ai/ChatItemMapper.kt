/*
 * Turns a stored chat message into the UI item that shows it: the user's own bubble, a thinking
 * placeholder or an AI answer. Stored Base64 images are decoded to byte arrays on the IO
 * dispatcher, and AI items carry the model looked up by the message's model id.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.extentions.toBitmapByteArray
import com.elsanor.common.ai_lib.model.ChatItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatItemMapper(
    private val targetId: Int?,
    private val viewModel: ChatViewModel,
    private val lastMessage: ChatMessage?
) {
    suspend operator fun invoke(chatMessage: ChatMessage): ChatItem {
        // Messages that are not answers become the user's bubble, with an empty image URI and file
        // path.
        return if (!chatMessage.isAnswer) {
            val bitmap = chatMessage.imageBase64?.let { withContext(Dispatchers.IO) { it.toBitmapByteArray() } }
            ChatItem.MyChatMessage(
                chatMessage = chatMessage,
                imageByteArray = bitmap,
                imageUri = "",
                filePath = ""
            )
        } else {
            // The answer whose id equals targetId is shown as an animated thinking placeholder
            // instead of its text. A null targetId turns this off.
            if (targetId != null && targetId == chatMessage.id) {
                ChatItem.AIThinkingMessage(
                    showGif = true,
                    aiModel = viewModel.modelRepository.getModelById(chatMessage.modelItemEntityId ?: -1),
                )
            } else {
                // A missing model id is looked up as -1. isLastMessage is set only when
                // lastMessage is non-null and its id matches.
                val bitmap = chatMessage.imageBase64?.let { withContext(Dispatchers.IO) { it.toBitmapByteArray() } }
                ChatItem.AIChatMessage(
                    chatMessage = chatMessage,
                    bitmap = bitmap,
                    isLastMessage = lastMessage != null && chatMessage.id == lastMessage.id,
                    aiModel = viewModel.modelRepository.getModelById(chatMessage.modelItemEntityId ?: -1),
                )
            }
        }
    }
}
