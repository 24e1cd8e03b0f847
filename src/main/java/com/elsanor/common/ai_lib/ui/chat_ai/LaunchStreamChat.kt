/*
 * Starts the streaming chat request in a given coroutine scope and passes each emitted item to a
 * StreamingStateCollector. The Ref holders are shared objects, so the answer, thinking text, text,
 * image, streaming message and done flag that the collector writes into them are visible to
 * whoever created the same refs.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import android.util.Log
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchStreamChat(
    private val viewModel: ChatViewModel,
    private val text: String,
    private val attachments: List<ChatAttachment>,
    private val isWebSearch: Boolean?,
    private val isDeepThink: Boolean?,
    private val tone: String?,
    private val streamingMessage: Ref.ObjectRef<Pair<ChatMessage, Boolean>?>,
    private val replyId: Int?,
    private val answerRef: Ref.ObjectRef<String?>,
    private val thinkingRef: Ref.ObjectRef<String?>,
    private val doneFlag: Ref.BooleanRef,
    private val textRef: Ref.ObjectRef<String?>,
    private val imageRef: Ref.ObjectRef<String?>,
    private val message: ChatMessage?,
    private val modelItemId: Int?,
    private val position: Int
) {

    operator fun invoke(scope: CoroutineScope) {
        // Storing the job on the view model replaces any earlier reference, but the earlier job is
        // not cancelled here.
        viewModel.jobChatStream = scope.launch {
            Log.d("DEBUG", "🔁 Starting stream...")
            // The model code comes from the currently selected model, or an empty string if none
            // is selected. chatId and the model are read when the coroutine runs, not when invoke
            // is called.
            viewModel.chatRepository.sendChatStream(
                text = text,
                attachments = attachments,
                modelCode = viewModel._modelItemSelect.value?.code ?: "",
                chatId = viewModel._chatId,
                isWebSearch = isWebSearch,
                isDeepThink = isDeepThink,
                tone = tone
            )
                .collect(
                    StreamingStateCollector(
                        streamingMessage,
                        viewModel,
                        replyId,
                        answerRef,
                        thinkingRef,
                        doneFlag,
                        textRef,
                        imageRef,
                        message,
                        modelItemId,
                        position
                    )
                )
        }
    }
}
