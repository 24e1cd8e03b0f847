/*
 * Turns a stored ChatMessage into a ChatItem for the chat list. Answers become AIChatMessage, with
 * their model looked up through the view model's modelRepository. Other messages become
 * MyChatMessage with empty strings in the last two fields. Both branches decode an optional
 * imageBase64 into bitmap bytes.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.model.ChatItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatMessageItemMapper(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(message: ChatMessage): ChatItem {
        return with(viewModel){
            if (message.isAnswer) {
                // The decode runs on Dispatchers.IO. If the message has no image, bitmapBytes
                // stays null.
                val bitmapBytes = message.imageBase64?.let {
                    withContext(Dispatchers.IO) { BitmapBytesLoader(it)() }
                }
                // A null modelItemEntityId is looked up as -1.
                ChatItem.AIChatMessage(
                    message,
                    bitmapBytes,
                    false,
                    modelRepository.getModelById(message.modelItemEntityId ?: -1)
                )
            } else {
                val bitmapBytes = message.imageBase64?.let {
                    withContext(Dispatchers.IO) { BitmapBytesLoaderIo(it)() }
                }
                ChatItem.MyChatMessage(message, bitmapBytes, "", "")
            }
        }
    }

}
