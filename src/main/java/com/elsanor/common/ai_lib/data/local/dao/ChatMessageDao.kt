/*
 * Room access to ChatMessage rows, filtered by conversationId. Lists come back three ways: as a
 * Flow that re-emits on table changes, as a PagingSource for paged display, or through a one-shot
 * suspend call. Ordering by createdTime DESC puts the newest message first, and ASC puts the
 * oldest first. The WithModel variants return ChatMessageWithModel and carry @Transaction, so the
 * related rows load in the same transaction as the messages. The update queries change selected
 * columns of one row by id.
 */
package com.elsanor.common.ai_lib.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.local.entity.ChatMessageWithModel
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatMessageDao {
    /**
     * Newest first, so with limit 20 the 20 latest messages arrive, newest at index 0.
     */
    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime DESC LIMIT :limit")
    @Transaction
    fun getByConversationWithModel(conversationId: Int, limit: Int): Flow<List<ChatMessageWithModel>>

    /**
     * Oldest first; with limit 1 this yields only the opening message.
     */
    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime ASC LIMIT :limit")
    fun getFirstMessagesOfConversation(conversationId: Int, limit: Int): Flow<List<ChatMessage>>
    /**
     * Counts the same conversation's rows whose id is larger; with ids 1 to 10 and id 7 it returns
     * 3.
     */
    @Query("SELECT COUNT(*) FROM ChatMessage WHERE conversationId = :conversationId AND id > :id")
    suspend fun getPositionToIdChat(conversationId: Int, id: Int): Int
    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime ASC LIMIT :limit")
    @Transaction
    fun getFirstMessagesOfConversationWithModel(conversationId: Int, limit: Int): Flow<List<ChatMessageWithModel>>

    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime DESC LIMIT :limit")
    fun getByConversation(conversationId: Int, limit: Int): Flow<List<ChatMessage>>

    /**
     * Keeps only messages that have a messageId or an assistantMessageId.
     */
    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId AND (messageId IS NOT NULL OR assistantMessageId IS NOT NULL)  ORDER BY createdTime DESC")
    fun getByConversationToHistoryShare(conversationId: Int): PagingSource<Int, ChatMessage>

    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime DESC")
    fun getByConversation(conversationId: Int): PagingSource<Int, ChatMessage>
    /**
     * Writes only the messageId column of row id; assistantMessageId is left as it is.
     */
    @Query("UPDATE ChatMessage SET messageId = :messageId WHERE id = :id")
    suspend fun getIdUpdateAssistantMessageId(messageId: String, id: Int)

    @Query("SELECT * FROM chatmessage WHERE id = :id")
    @Transaction
    suspend fun getByIdWithModel(id: Int): ChatMessageWithModel?

    @Query("SELECT * FROM chatmessage WHERE id = :id")
    suspend fun getById(id: Int): ChatMessage?


    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime DESC LIMIT 1")
    @Transaction
    suspend fun getFirstMessageWithModel(conversationId: Int): ChatMessageWithModel?

    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime DESC LIMIT 1")
    @Transaction
    suspend fun getLastMessageWithModel(conversationId: Int): ChatMessageWithModel?
    @Query(" SELECT * FROM ChatMessage WHERE conversationId = :conversationId AND ( messageId IN (:messageIds) OR assistantMessageId IN (:messageIds)) ORDER BY createdTime DESC")
    fun getChatByConversation(conversationId: Int,messageIds : List<String?>): PagingSource<Int, ChatMessage>


    /**
     * DESC with LIMIT 1 gives the latest message, or null when the conversation has none.
     */
    @Query("SELECT * FROM ChatMessage WHERE conversationId = :conversationId ORDER BY createdTime DESC LIMIT 1")
    suspend fun getLastMessage(conversationId: Int): ChatMessage?

    @Query("DELETE FROM ChatMessage WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * Returns the SQLite rowid of the inserted row; REPLACE first deletes any row with the same
     * primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chatMessage: ChatMessage): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(chatMessages: List<ChatMessage>)

    /**
     * Always clears generating, along with overwriting text and the other listed fields.
     */
    @Query(
        "UPDATE ChatMessage SET text = :text, generating = 0, prompt =:prompt, " +
                "isFullAnswer = :isFullAnswer, listSuggest = :listSuggest, reported = :reported, messageId =:messageId, assistantMessageId =:assistantMessageId  WHERE id = :id"
    )
    /**
     * isFullAnswer defaults to true and reported to false; a null messageId or assistantMessageId
     * writes NULL into that column.
     */
    suspend fun updateText(
        id: Int, text: String, prompt: String, isFullAnswer: Boolean = true, listSuggest : List<String>, reported : Boolean = false,messageId : String?, assistantMessageId : String?
    )
    /**
     * Touches only text, generating and isFullAnswer; prompt, suggestions, report state and ids
     * keep their values.
     */
    @Query(
        "UPDATE ChatMessage SET text = :text, generating = 0,isFullAnswer = :isFullAnswer WHERE id = :id"
    )
    suspend fun updateTitleChat(
        id: Int, text: String, isFullAnswer: Boolean = true
    )
    @Query("UPDATE ChatMessage SET reported = :isReported WHERE id = :id")
    suspend fun updateReported(id: Int, isReported: Boolean)

    /**
     * Removes the same rows as deleteConversationId below, but inside a transaction.
     */
    @Transaction
    @Query("DELETE FROM ChatMessage WHERE conversationId = :conversationId")
    suspend fun deleteByConversationId(conversationId: Int)
    @Query("DELETE FROM ChatMessage WHERE conversationId = :conversationId")
    suspend fun deleteConversationId(conversationId: Int)

    /**
     * Clears messages for every conversation.
     */
    @Transaction
    @Query("DELETE FROM ChatMessage")
    suspend fun deleteAll()
}
