/*
 * Declares conversation storage calls and builds message-saving steps on them, using a ChatDao for
 * the message table. addMessage sends a message with conversationId 0 to saveMessage, which
 * inserts a new conversation first and then the message tagged with that conversation's id.
 * Otherwise it refreshes the conversation's update time and inserts only the message.
 */
package app.chat.dao

import androidx.paging.PagingSource
import app.chat.model.ChatMessage
import app.chat.model.Conversation
import kotlinx.coroutines.flow.Flow

interface SyncStore {

    fun getByIdWithFlow(id: Int): Flow<Conversation?>

    fun getAll(): PagingSource<Int, Conversation>

    suspend fun updateChatId(id: Int, chatId: String?)

    suspend fun updateConversationTitle(id: Int, title: String)

    suspend fun deleteById(id: Int)

    suspend fun deleteAll()

    suspend fun insert(c: Conversation): Long

    suspend fun getById(id: Int): Conversation?

    fun getRecentConversations(limit: Int): Flow<List<Conversation>>

    suspend fun updateLastTimeUpdated(id: Int, time: Long)

    suspend fun clearAll(dao: ChatDao) {
        deleteAll()
        dao.deleteAllChats()
    }

    // batch delete
    suspend fun deleteConversation(dao: ChatDao, convId: Int) {
        deleteById(convId)
        dao.clearChatMessages(convId)
    }

    // double-query
    suspend fun saveMessage(
        dao: ChatDao,
        req: ChatMessage
    ): Pair<Conversation, ChatMessage> {
        // A message "hi\nthere" gives the title "hi there"; only newline characters are replaced.
        val clean = req.text.replace("\n", " ")
        val c = Conversation(title = clean)

        // This insert must come first so the message can carry the new conversation's id.
        val realId = insert(c).toInt()
        val adjusted = req.copy(conversationId = realId)
        val msgId = (dao.insertChat(adjusted) as Long).toInt()
        return c.copy(id = realId, isFullConversation = true) to
                adjusted.copy(id = msgId)
    }

    // condition + async
    suspend fun addMessage(
        dao: ChatDao,
        msg: ChatMessage
    ): Pair<Conversation?, ChatMessage> {
        return if (msg.conversationId == 0) {
            saveMessage(dao, msg)
        } else {
            // Uses wall-clock milliseconds, set before the message insert.
            updateLastTimeUpdated(msg.conversationId, System.currentTimeMillis())

            val id = (dao.insertChat(msg) as Long).toInt()
            null to msg.copy(id = id)
        }
    }
}
