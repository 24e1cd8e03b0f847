/*
 * Turns a page-numbered response loader into Paging results. Subclasses fetch one page, and load
 * maps that response to a page with neighbouring keys or to an error.
 */
package com.norravo.ralvetra.base.source

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norravo.ralvetra.base.model.BaseResponse

abstract class BasePagingSource<Data : Any> : PagingSource<Int, Data>() {

    override fun getRefreshKey(state: PagingState<Int, Data>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number: prevKey 2 gives 3, or, with no prevKey,
            // nextKey 4 gives 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> {
        return try {
            // Pages are numbered from 1, and a null key means the initial load.
            val page = params.key ?: 1
            val response = load(page)
            Log.d(
                TAG, "load: response $page ${response?.page} ${response?.status}"
            )
            // A successful but empty first page becomes a NoDataException carrying the server
            // message, or an empty string if there is none.
            if (page == 1 && response != null && response.status == true &&
                response.data?.isEmpty() == true
            )
                return LoadResult.Error(
                    NoDataException(response.message ?: "")
                )
            // Only the first page fails here; on a later page a null or failed response yields a
            // page with no next key, which ends paging.
            if (page == 1 && (response == null || response.status != true))
                return LoadResult.Error(
                    ServerException
                )
            LoadResult.Page(
                data = response?.data ?: emptyList(),
                prevKey = (response?.page ?: page).minus(1).takeIf { it >= 1 },
                // more pages are expected only when a full batch of at least 24 items arrived
                nextKey = (response?.page ?: page).plus(1).takeIf {
                    // A null status still counts as success, so 24 items on page 3 give nextKey 4,
                    // while 23 items give null.
                    response != null && response.status != false &&
                        !response.data.isNullOrEmpty() && response.data!!.size >= 24
                }
            )
        } catch (e: Exception) {
            Log.w(TAG, "load: ", e)
            LoadResult.Error(e)
        }
    }

    // load response of current page
    abstract suspend fun load(page: Int): BaseResponse<List<Data>>?

    companion object {
        private const val TAG = "BasePagingSource"
    }
}
