/*
 * Backs the HistoryRepository contract with local storage: every method forwards to one of two
 * DAOs taken from the HistoryDatabase obtained at construction, and the class keeps no state
 * beyond those two references. Most calls map one-to-one onto a DAO query or update. Deleting a
 * conversation, saving a message and clearing all history go through the conversation DAO with the
 * message DAO passed in, so those operations can reach both conversation and message rows. Flows
 * and PagingSources are returned as the DAOs give them, except the limited message list, which is
 * reversed and moved onto the IO dispatcher.
 */
package com.elsanor.common.ai_lib.data.repository

import android.content.Context

import androidx.paging.PagingSource

import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.local.dao.ChatMessageDao
import com.elsanor.common.ai_lib.data.local.dao.ConversationDao
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.local.entity.ChatMessageWithModel
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.domain.repository.HistoryRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class HistoryRepositoryImpl(context: Context): HistoryRepository {
    private val chatMessageDao: ChatMessageDao
    private val conversationDao: ConversationDao

    /**
     * Both DAOs come from the same database object, so the calls that combine them work against
     * one store.
     */
    init {
        val database = HistoryDatabase.getDatabase(context)
        chatMessageDao = database.chatMessageDao
        conversationDao = database.conversationDao
    }

    override fun getConversationById(id: Int): Flow<Conversation> {
        return conversationDao.getById(id)
    }

    override suspend fun deleteConversion(conversationId: Int) {
        // The message DAO is handed over so the conversation DAO's deletion can also act on
        // message rows.
        conversationDao.deleteConversation(chatMessageDao, conversationId)
    }

    override fun getChatByConversationToHistoryShare(conversationId: Int): PagingSource<Int, ChatMessage> {
        return chatMessageDao.getByConversationToHistoryShare(conversationId)
    }

    override suspend fun updateTitleConversation(id: Int, newTitle: String) {
        conversationDao.updateTitleConversation(id, newTitle)
    }

    override fun getChatByConversation(
        conversationId: Int,
        limit: Int
    ): Flow<List<ChatMessage>> {
        // flowOn affects only upstream work, so the DAO query and the reversal run on
        // Dispatchers.IO while collectors keep their own context. Each emitted list is inverted,
        // so an emission of [c, b, a] reaches the collector as [a, b, c].
        return chatMessageDao.getByConversation(conversationId, limit).map { it.reversed() }.flowOn(Dispatchers.IO)
    }

    override suspend fun getIdUpdateAssistantMessageId(id: Int, messageId: String) {
        // Arguments go to the DAO in swapped order, messageId first and then id, so a change to
        // either signature must keep them aligned.
        return chatMessageDao.getIdUpdateAssistantMessageId(messageId, id)
    }

    override suspend fun getChatById(chatId: Int): ChatMessage? {
        return chatMessageDao.getById(chatId)
    }

    override suspend fun updateReport(id: Int, isReported: Boolean) {
        chatMessageDao.updateReported(id, isReported)
    }

    override suspend fun getLastMessageChat(conversationId: Int): ChatMessage? {
        return chatMessageDao.getLastMessage(conversationId)
    }

    override suspend fun getPositionToIdChat(id: Int, conversationId: Int): Int {
        // The order is swapped here as well: conversationId goes first and the chat id second.
        return chatMessageDao.getPositionToIdChat(conversationId, id)
    }

    override suspend fun getChatIdConversation(chatId: String): Conversation? {
        return conversationDao.getChatIdConversation(chatId)
    }

    override suspend fun getChatByConversationChatId(conversationId: Int): Conversation? {
        return conversationDao.getByIdChatId(conversationId)
    }

    override suspend fun getChatByConversationUpdateChatAI(conversationId: Int, chatId: String) {
        return conversationDao.getChatByConversationUpdateChatAI(conversationId, chatId)
    }


    override fun getFirstMessagesOfConversation(
        conversationId: Int,
        limit: Int
    ): Flow<List<ChatMessage>> {
        return chatMessageDao.getFirstMessagesOfConversation(
            conversationId = conversationId,
            limit = limit
        )
    }

    override suspend fun getFirstMessageChat(conversationId: Int): ChatMessageWithModel? {
        return chatMessageDao.getFirstMessageWithModel(conversationId)
    }

    override suspend fun updateTitleChat(text: String, chatId: Int) {
        // The order is swapped again: the DAO takes chatId first and the new text second.
        chatMessageDao.updateTitleChat(chatId, text)
    }

    override suspend fun updateChatMessage(chatMessage: ChatMessage): Long {
        // This writes through the DAO's insert and returns its Long result unchanged.
        return chatMessageDao.insert(chatMessage)
    }

    override suspend fun onGeneratingDone(
        id: Int,
        text: String,
        prompt: String,
        isFullAnswer: Boolean,
        listSuggest: List<String>,
        reported: Boolean,
        messageId: String?,
        assistantMessageId: String?
    ) {
        // Two values are renamed on the way down: text becomes response and reported becomes
        // isReported. Every value is passed by name, so reordering the DAO's parameters cannot
        // silently mix them up.
        chatMessageDao.updateText(
            id = id,
            response = text,
            prompt = prompt,
            isFullAnswer = isFullAnswer,
            listSuggest = listSuggest,
            isReported = reported,
            messageId = messageId,
            assistantMessageId = assistantMessageId
        )
    }

    override fun getChatByConversation(
        conversationId: Int,
        messageIds: List<String>
    ): PagingSource<Int, ChatMessage> {
        return chatMessageDao.getChatByConversation(
            conversationId = conversationId,
            messageIds = messageIds
        )
    }


    override fun getAllConversations(): PagingSource<Int, Conversation> {
        return conversationDao.getAll()
    }

    override suspend fun saveChatMessage(chatMessage: ChatMessage): Pair<Conversation, ChatMessage?>? {
        // The nullable pair of conversation and optional message is returned exactly as the
        // conversation DAO produces it. The message DAO is passed in so the save can write
        // messages as well as conversations.
        return conversationDao.saveChatMessage(chatMessageDao, chatMessage)
    }

    override suspend fun deleteMessage(id: Int) {
        chatMessageDao.delete(id)
    }

    override fun getChatByConversation(conversationId: Int): PagingSource<Int, ChatMessage> {
        return chatMessageDao.getByConversation(conversationId)
    }

    override suspend fun deleteAllHistory() {
        // History is cleared through the conversation DAO, which is again given the message DAO so
        // that message rows are reachable too.
        conversationDao.deleteAll(chatMessageDao)
    }
}
