/*
 * Consumes streamed chat chunks. Each successful chunk appends its text and marks generation as
 * running. It also updates the ids, suggestions, start time and finish flag, which are held in
 * references shared with the caller. A failure with no message but with an error code instead
 * resets generation and input state, publishes a failed state and deletes the message with
 * deleteId.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.remote.model.ChatStreaming
import com.elsanor.common.ai_lib.state.LastMessageState
import com.elsanor.common.ai_lib.state.StatusInput

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

// Collects streamed chat chunks, accumulating the answer and updating the view model state
internal class StreamingStateCollector(
    private val startTime: Ref.ObjectRef<Long?>,
    private val viewModel: ChatViewModel,
    private val generatingId: Int?,
    private val content: Ref.ObjectRef<String>,
    private val suggestedQuestions: Ref.ObjectRef<List<String>?>,
    private val isFinished: Ref.BooleanRef,
    private val messageId: Ref.ObjectRef<String?>,
    private val assistantMessageId: Ref.ObjectRef<String?>,
    private val message: ChatMessage?,
    private val errorCode: Int?,
    private val deleteId: Int
) : FlowCollector<ChatStreaming?> {
    override suspend fun emit(value: ChatStreaming?) {
        handleStreaming(value)
    }

    private suspend fun handleStreaming(streaming: ChatStreaming?) {
        when {
            streaming?.status == true -> {
                // Only the first successful chunk sets the start time, so it records when
                // streaming began.
                if (startTime.element == null) {
                    startTime.element = System.currentTimeMillis()
                }
                // A null generatingId is published as -1.
                viewModel._isGenerationChat.value = Pair(generatingId ?: -1, true)
                // A reload is requested only for a partial chunk from a premium user whose new
                // credit is zero, negative or missing, since null counts as 0.
                if (streaming.isFullAnswer == false && RemoteClient.isPremium && (streaming.newCredit
                        ?: 0) <= 0
                ) {
                    RemoteClient.reloadPayment(true)
                }
                content.element += streaming.content
                if (streaming.suggestedQuestions.isNullOrEmpty().not()) {
                    suggestedQuestions.element = streaming.suggestedQuestions
                }
                // An isFullAnswer of true or null marks the answer finished; only false keeps it
                // open.
                isFinished.element = streaming.isFullAnswer != false
                // Empty or null ids never overwrite stored ones, so a later chunk without an id
                // keeps the earlier value.
                if (streaming.chatId.isNullOrEmpty().not()) {
                    viewModel._chatId = streaming.chatId
                }
                if (streaming.messageId.isNullOrEmpty().not()) {
                    messageId.element = streaming.messageId
                }
                if (streaming.assistantMessageId.isNullOrEmpty().not()) {
                    assistantMessageId.element = streaming.assistantMessageId
                }
            }

            // Any other case, such as a failed chunk when a message exists or no error code is
            // set, is ignored.
            message == null && errorCode != null -> {
                viewModel._isGenerationChat.value = Pair(-1, false)
                viewModel._statusInput.value = StatusInput.DEFAULT
                viewModel._lastMessageState.value = LastMessageState.Failed(errorCode, false)
                viewModel.repository.deleteMessage(deleteId)
            }
        }
    }
}
