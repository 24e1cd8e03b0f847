/*
 * Fetches a chat's message history from the remote API page by page and stores it in the local
 * Room database, where a Paging source reads it. A refresh always requests page 1, deletes the
 * messages stored for that chat's conversation, and creates a conversation row if none exists yet.
 * An append works out the next page number from the id of the last loaded message. All writes for
 * one page run in a single transaction, and the conversation id that was used is exposed through
 * setConversationId.
 */
package com.elsanor.common.ai_lib.data.remote.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.data.mappers.toChatHistoryEntity
import com.elsanor.common.ai_lib.data.remote.api.ChatApi
import java.io.IOException
import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class ChatHistoryRemoteMediator(
    private val historyDatabase: HistoryDatabase,
    private val chatId: String,
    private val messageIds: String,
    private val chatApi: ChatApi
) : RemoteMediator<Int, ChatMessage>() {

    /**
     * Set inside the transaction to the conversation id that received the page. It stays null when
     * an append finds no stored conversation.
     */
    var setConversationId: Int? = null

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ChatMessage>
    ): MediatorResult {
        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> 1
                // Ends prepending at once, so earlier pages are never requested.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastId = state.lastItemOrNull()?.id
                    // Uses integer division, so a last id of 45 with a page size of 20 gives 45 /
                    // 20 + 1 = page 3.
                    if (lastId == null) 1 else (lastId / state.config.pageSize) + 1
                }
            }

            val response = chatApi.getHistoryChat(
                chatId,
                messageIds,
                page,
                state.config.pageSize
            )

            historyDatabase.withTransaction {
                // Sử dụng ConversationDao chuyên biệt
                val conversationDao = historyDatabase.conversationDao
                val conv = conversationDao.getIdByChatId(chatId)

                // Nếu load refresh thì xóa messages cũ và tạo lại Conversation nếu chưa có
                if (loadType == LoadType.REFRESH && conv != null) {
                    // Only the messages are removed. The conversation row is kept, so its id stays
                    // the same after a refresh.
                    historyDatabase.chatMessageDao.deleteByConversationId(conv)
                }

                // An append with no stored conversation leaves the transaction without writing
                // anything, yet the load still reports success below.
                val conversationId = if (conv != null) {
                    conv
                } else if (loadType == LoadType.REFRESH) {
                    // Lấy tên từ dữ liệu API, hoặc fallback từ message đầu tiên của user
                    val conversationName = response.data?.conversation?.name
                        ?: response.data?.messages?.firstOrNull { it.role == "user" }
                            ?.contents
                            ?.last()
                            ?.content.orEmpty()

                    val newConv = Conversation(
                        chatId = chatId,
                        name = conversationName,
                        isFullConversation = false
                    )
                    // The row id returned by the insert is a Long and is narrowed to Int.
                    conversationDao.insert(newConv).toInt()
                } else {
                    return@withTransaction
                }

                this@ChatHistoryRemoteMediator.setConversationId = conversationId

                response.data?.messages?.let { messages ->

                    val entities = messages.map { dto ->
                        val modelCode = dto.contents?.last()?.aiModel ?: ""
                        // The model is looked up by the code on the message's last content entry,
                        // with an empty string when there is no code.
                        val modelId = historyDatabase.modelItemEntityDao.getModelByCode(modelCode)
                        dto.toChatHistoryEntity(conversationId, modelId)
                    }
                    historyDatabase.chatMessageDao.insertAll(entities)
                }

                // The stored or newly created conversation is marked as complete on the last page
                val isEndOfPagination = response.data?.pagination?.hasNextPage == false
                // A null pagination or a null hasNextPage leaves the conversation unflagged.
                if (isEndOfPagination) {
                    conversationDao.updateIsFullConversation(conversationId)
                }

            }

            // Worked out again outside the transaction, so a missing pagination counts as more
            // pages remaining.
            val isEndOfPagination = response.data?.pagination?.hasNextPage == false
            MediatorResult.Success(endOfPaginationReached = isEndOfPagination)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        } catch (e: Exception) {
            // Any other failure also becomes an error result instead of being thrown out of the
            // paging load.
            MediatorResult.Error(e)
        }
    }
}
