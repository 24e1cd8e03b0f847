/*
 * Regenerates an AI answer. It records the message being regenerated in the view model and loads
 * the answer and its question from the repository. It then resends the question text and files
 * through callApiSendChatMessage. Messages without a questionId are ignored.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.mappers.toFileItemList
import com.elsanor.common.ai_lib.state.LastMessageState

class RegenerateMessageAction(
    private val message: ChatMessage,
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() {
        val questionId = message.questionId ?: return
        with(viewModel) {
            _regeneratingMessage.value = message
            idMyChat = message.id
            val messageChat = repository.getChatById(message.id)
            val idLastMessage = messageChat.messageId
            val questionMessage = repository.getChatById(questionId)
            val questionText = questionMessage.text
            val questionFiles = questionMessage.fileItemEntities
            val questionFileList = questionFiles?.let { toFileItemList(it) }
            // The Regenerating state is set before the API call, so it is in place while the
            // request runs.
            _lastMessageState.value = LastMessageState.Regenerating(message.id)
            // isRegenerating is null rather than false when the answer has no stored messageId.
            // conversationId is -1 when this message is the last message chat; otherwise it is the
            // message's own id.
            callApiSendChatMessage(
                questionText,
                questionMessage.id,
                message,
                questionFileList,
                credit = RemoteClient.getCredit(),
                isRegenerating = if (idLastMessage.isNullOrEmpty()) null else true,
                responseId = idLastMessage,
                conversationId = if (message.id == _lastMessageChatId.value) -1 else message.id
            )
        }
    }
}
