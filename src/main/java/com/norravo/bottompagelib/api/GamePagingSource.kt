package com.norravo.bottompagelib.api

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norravo.bottompagelib.model.GameResponse
import com.norravo.bottompagelib.model.HomeItem

/**
 * Pages of games from the server, starting at page 1. The server's next_page is the next key; 0
 * ends the list. A failed request becomes an error state for the adapter's load-state listeners.
 */
class GamePagingSource(
    private val fetch: suspend (page: Int) -> GameResponse
) : PagingSource<Int, HomeItem.Game>() {

    override fun getRefreshKey(state: PagingState<Int, HomeItem.Game>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeItem.Game> {
        val page = params.key ?: 1
        return try {
            val response = fetch(page)
            LoadResult.Page(
                data = response.data.orEmpty(),
                prevKey = null,
                nextKey = response.nextPage.takeIf { it > 0 }
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
