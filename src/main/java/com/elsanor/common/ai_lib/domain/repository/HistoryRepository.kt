/*
 * Declares storage for chat history: conversations and their messages, read as paging sources or
 * flows and changed through suspend calls. Saving a message yields its conversation too. Most
 * lookups key on an integer conversation id, while a few use string chat or message ids.
 */
package com.elsanor.common.ai_lib.domain.repository

import androidx.paging.PagingSource
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.local.entity.ChatMessageWithModel
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import kotlinx.coroutines.flow.Flow

interface HistoryRepository {
    /**
     * Returns the conversation along with the saved message, with the conversation first.
     */
    suspend fun saveChatMessage(chatMessage: ChatMessage): Pair<Conversation, ChatMessage>

    /**
     * Three overloads share this name: this one also filters by message ids, the next takes only
     * the conversation, and a later one takes a limit and returns a flow instead of a paging
     * source.
     */
    fun getChatByConversation(
        conversationId: Int,
        messageIds: List<String>,
    ): PagingSource<Int, ChatMessage>

    fun getChatByConversation(conversationId: Int): PagingSource<Int, ChatMessage>

    fun getChatByConversationToHistoryShare(conversationId: Int): PagingSource<Int, ChatMessage>

    fun getConversationById(id: Int): Flow<Conversation?>

    suspend fun getChatByConversationUpdateChatAI(conversationId: Int, chatId: String)

    suspend fun getChatByConversationChatId(conversationId: Int):Conversation?

    fun getChatByConversation(conversationId: Int, limit: Int): Flow<List<ChatMessage>>

    suspend fun getChatById(chatId: Int): ChatMessage?

    suspend fun getPositionToIdChat(id: Int, conversationId: Int): Int

    suspend fun getFirstMessageChat(conversationId: Int): ChatMessageWithModel?

    suspend fun getLastMessageChat(conversationId: Int): ChatMessage

    /**
     * Records a finished generation for the message with this id, along with its text, prompt,
     * suggestions, report flag and nullable server message ids.
     */
    suspend fun onGeneratingDone(
        id: Int,
        text: String,
        prompt: String,
        isFullAnswer: Boolean,
        listSuggest: List<String>,
        reported: Boolean,
        messageId: String?,
        assistantMessageId: String?
    )

    suspend fun updateChatMessage(chatMessage: ChatMessage): Long

    suspend fun updateTitleConversation(id: Int, newTitle: String)

    suspend fun deleteConversion(conversationId: Int)

    suspend fun deleteMessage(id: Int)

    suspend fun getChatIdConversation(chatId: String): Conversation?

    fun getAllConversations(): PagingSource<Int, Conversation>

    fun getFirstMessagesOfConversation(
        conversationId: Int,
        limit: Int
    ): Flow<List<ChatMessage>>

    suspend fun deleteAllHistory()

    suspend fun getIdUpdateAssistantMessageId(id: Int, messageId: String)

    suspend fun updateTitleChat(text: String, chatId: Int)

    suspend fun updateReport(id: Int, isReported: Boolean)
}
