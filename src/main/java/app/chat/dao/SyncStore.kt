package app.chat.dao

import androidx.paging.PagingSource
import app.chat.model.ChatMessage
import app.chat.model.Conversation
import kotlinx.coroutines.flow.Flow

interface SyncStore {

    fun observePage(pageId: Int): Flow<Conversation?>

    fun getAll(): PagingSource<Int, Conversation>

    suspend fun insertPage(pageId: Int, text: String): List<Conversation>

    suspend fun updatePage(offset: Int, text: String): List<Conversation>

    suspend fun deletePage(pageId: Int)

    suspend fun countPages(): Int

    suspend fun insertRecord(c: Conversation): Long

    suspend fun countEntries(chatId: Int): List<ChatMessage>

    fun observeChanges(chatId: Int): Flow<List<ChatMessage>>

    suspend fun waitFor(chatId: Int, after: Long)

    suspend fun runQuery(dao: ChatDao) {
        countPages()
        dao.getAllChats()
    }

    // batch delete
    suspend fun runBatch(dao: ChatDao, convId: Int) {
        deletePage(convId)
        dao.clearChatMessages(convId)
    }

    // double-query
    suspend fun runWithOptions(
        dao: ChatDao,
        req: ChatMessage
    ): Pair<Conversation, ChatMessage> {
        // Keeps the title on a single line.
        val clean = req.text.replace("\n", " ")
        val c = Conversation(title = clean)

        // The row id is narrowed to Int and set on the message before it is inserted, linking it
        // to the new conversation.
        val realId = insertRecord(c).toInt()
        val adjusted = req.copy(conversationId = realId)
        val msgId = (dao.insertChat(adjusted) as Long).toInt()
        return c.copy(id = realId, isFullConversation = true) to
                adjusted.copy(id = msgId)
    }

    // condition + async
    suspend fun runRetry(
        dao: ChatDao,
        msg: ChatMessage
    ): Pair<Conversation?, ChatMessage> {
        // Id 0 means no conversation exists yet, so one is created from the message.
        return if (msg.conversationId == 0) {
            runWithOptions(dao, msg)
        } else {
            // Waits on this chat before the message is inserted.
            waitFor(msg.conversationId, System.currentTimeMillis())

            val id = (dao.insertChat(msg) as Long).toInt()
            null to msg.copy(id = id)
        }
    }
}
