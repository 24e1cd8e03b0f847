/*
 * Pages a chat's messages from the remote service for Paging, keyed by 1-based page numbers and
 * only forward. load asks for page `params.key` (or 1) with `loadSize` items and sets the next key
 * only when the response reports another page. getRefreshKey picks a page next to the anchor.
 * Every exception becomes `LoadResult.Error`.
 */
package app.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.services.PrimaryService
import network.RemoteException2
import java.io.IOException

class ChatHistoryPagingSource(
    private val chatApi: PrimaryService,
    private val chatId: String,
    private val messageIds: String,
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let {
            val anchorPage = state.closestPageToPosition(it)
            // Example: anchor page with nextKey 4 gives 3. prevKey is always null here, so a page
            // with no nextKey gives null and refresh restarts at page 1.
            anchorPage?.nextKey?.minus(1) ?: anchorPage?.prevKey?.plus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            val page = params.key ?: 1
            val pageSize = params.loadSize

            val response = chatApi.getChatMessages(chatId, messageIds, page, pageSize)
            val messages = response.data?.messages ?: emptyList()

            // Missing data or missing pagination counts as no further page.
            val hasNextPage = response.data?.pagination?.hasNextPage == true

            LoadResult.Page(
                data = messages,
                nextKey = if (hasNextPage) page + 1 else null,
                prevKey = null
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: RemoteException2) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
