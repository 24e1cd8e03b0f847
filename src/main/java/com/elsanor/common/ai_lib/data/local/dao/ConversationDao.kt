/*
 * Room DAO for conversations: a paged list ordered by last update, lookups by row id or by chatId,
 * and single-column updates. The default methods take a ChatMessageDao as an argument, so that
 * writes to both conversations and messages run inside one Room transaction. saveChatMessage is
 * the entry point that picks between newConversation and a plain message insert.
 */
package com.elsanor.common.ai_lib.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao {
    /**
     * Newest activity first. updateTime is what moves a conversation to the top of this list.
     */
    @Query("SELECT * FROM Conversation ORDER BY lastTimeUpdated DESC")
    fun getAll(): PagingSource<Int, Conversation>

    @Query("SELECT * FROM Conversation WHERE id = :id")
    fun getById(id: Int): Flow<Conversation?>

    @Query("SELECT * FROM Conversation WHERE chatId = :chatId")
    suspend fun getChatIdConversation(chatId: String): Conversation?

    @Query("SELECT * FROM Conversation WHERE id = :id")
    suspend fun getByIdChatId(id: Int): Conversation?

    @Query("SELECT id FROM Conversation WHERE chatId = :chatId LIMIT 1")
    suspend fun getIdByChatId(chatId: String): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(conversation: Conversation): Long

    @Query("DELETE FROM Conversation WHERE id = :id")
    @Transaction
    suspend fun delete(id: Int)

    /**
     * Both deletes run in one transaction, so the conversation row and its messages are removed
     * together or not at all.
     */
    @Transaction
    suspend fun deleteConversation(
        chatMessageDao: ChatMessageDao,
        conversationId: Int
    ) {
        delete(conversationId)
        chatMessageDao.deleteByConversationId(conversationId)
    }

    @Transaction
    @Query("UPDATE Conversation SET lastTimeUpdated = :newTime WHERE id = :id")
    suspend fun updateTime(id: Int, newTime: Long)

    @Query("UPDATE Conversation SET title = :newTitle WHERE id = :id")
    @Transaction
    suspend fun updateTitleConversation(id: Int, newTitle: String)

    @Query("UPDATE Conversation SET chatId = :chatId WHERE id = :id")
    @Transaction
    suspend fun getChatByConversationUpdateChatAI(id: Int, chatId: String)

    @Query("UPDATE Conversation SET isFullConversation = 1 WHERE id = :id")
    suspend fun updateIsFullConversation(id: Int)

    @JvmSuppressWildcards
    @Transaction
    suspend fun newConversation(
        chatMessageDao: ChatMessageDao,
        firstChatMessage: ChatMessage
    ): Pair<Conversation, ChatMessage> {
        // The title is the first message's text with line breaks turned into spaces, for example
        // "Hi\nthere" becomes "Hi there".
        val title = firstChatMessage.text.replace("\n", " ")
        val conversation = Conversation(
            title = title
        )
        // Insert returns the new row id as a Long, which is narrowed to Int to stamp the message
        // and the returned copy.
        val conversationId = insert(conversation).toInt()
        val chatMessage = firstChatMessage.copy(
            conversationId = conversationId
        )
        val msgId = chatMessageDao.insert(chatMessage)
        // The id and isFullConversation = true are set only on the returned copy. They are not
        // written back to the table by this method.
        return Pair(
            conversation.copy(id = conversationId, isFullConversation = true),
            chatMessage.copy(id = msgId.toInt())
        )
    }

    @Transaction
    suspend fun saveChatMessage(
        chatMessageDao: ChatMessageDao,
        chatMessage: ChatMessage
    ): Pair<Conversation?, ChatMessage> {
        // A conversationId of 0 means the message has no conversation yet, so one is created from
        // it. In that case the Pair carries the new conversation; otherwise its first value is
        // null.
        return if (chatMessage.conversationId == 0) {
            newConversation(chatMessageDao, chatMessage)
        } else {
            // The timestamp is refreshed before the message is inserted, which reorders getAll.
            updateTime(chatMessage.conversationId, System.currentTimeMillis())
            val msgId = chatMessageDao.insert(chatMessage)
            return Pair(null, chatMessage.copy(id = msgId.toInt()))
        }
    }

    @Query("DELETE FROM Conversation")
    @Transaction
    suspend fun deleteAll()

    /**
     * Clears both tables in one transaction.
     */
    @Transaction
    suspend fun deleteAll(chatMessageDao: ChatMessageDao) {
        deleteAll()
        chatMessageDao.deleteAll()
    }

}
