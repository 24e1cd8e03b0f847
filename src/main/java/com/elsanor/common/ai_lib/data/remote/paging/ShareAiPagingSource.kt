/*
 * Loads pages of chat-history messages for one chat and a set of message ids from ChatApi, moving
 * forward only from page 1. Each page is requested with the loadSize Paging asks for. The next key
 * exists only when the response says another page follows. getRefreshKey rebuilds the key of the
 * page nearest the anchor position from its neighbouring keys.
 */
package com.elsanor.common.ai_lib.data.remote.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elsanor.common.ai_lib.data.remote.api.ChatApi
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryDto
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryResponse
import retrofit2.HttpException
import java.io.IOException

class ShareAiPagingSource(
    private val chatApi: ChatApi,
    private val chatId: String,
    private val messageIds: String
) : PagingSource<Int, ChatHistoryDto>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChatHistoryDto> {
        return try {
            // The first load has no key, so it starts at page 1.
            val page = params.key ?: 1
            val pageSize = params.loadSize
            val response =
                chatApi.getHistoryChat(chatId, messageIds, page, pageSize)
            // A missing body or message list yields an empty page rather than an error.
            val messages = (response?.data as ChatHistoryResponse?)?.messages ?: emptyList()

            LoadResult.Page(
                data = messages,
                prevKey = null,
                nextKey = if ((response?.data as ChatHistoryResponse?)?.pagination?.hasNextPage == true) page + 1 else null
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ChatHistoryDto>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            val prevKey = anchorPage?.prevKey
            // For example, a prevKey of 2 gives 3; with no prevKey, a nextKey of 2 gives 1.
            if (anchorPage != null && prevKey != null) {
                return prevKey + 1
            } else {
                anchorPage?.nextKey?.minus(1)
            }
        }
    }
}
