package com.elsanor.common.ai_lib.ui.chat_ai

import kotlinx.coroutines.flow.FlowCollector

// Loads the chat id of the conversation for each emitted conversation id
internal class ChatIdCollector(private val viewModel: ChatViewModel) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        loadChatId(value.toInt())
    }

    private suspend fun loadChatId(id: Int) {
        val conversation = viewModel.repository.getChatByConversationChatId(id)
        // A conversation that is not found sets the chat id to null rather than keeping the old
        // value.
        viewModel._chatId = conversation?.chatId
    }
}
