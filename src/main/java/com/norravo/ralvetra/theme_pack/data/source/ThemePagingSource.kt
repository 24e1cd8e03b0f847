/*
 * Loads theme suggestions for one theme id from ThemeApiV2, one page at a time, as a Paging
 * source. The Paging entry point picks the page key and calls the page-number overload. That
 * overload fetches the page, drops null items, shuffles them and converts them into ThemeResponse
 * items. The Paging entry point then turns the result, or the failure, into a LoadResult with keys
 * for the previous and next pages.
 */
package com.norravo.ralvetra.theme_pack.data.source

import android.content.Context
import android.util.Log
import androidx.paging.PagingSource
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.phase2.api.ThemeApiV2
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "WallpaperPagingSource"

class ThemePagingSource constructor(
    private val appContext: Context,
    private val themeId: Int = 0,
    private val delayRetryTime: Long = 0,
    private val themeApiV2: ThemeApiV2 = ThemeAppModule.themeApiV2
) : BasePagingSource<ThemeResponse>() {
    /**
     * A failure from the request is returned as a LoadResult.Error; cancellation is rethrown.
     */
    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, ThemeResponse> {
        // The first load has no key, so paging starts at page 1.
        val currentPage = params.key ?: 1
        val response = try {
            load(currentPage)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; the general Exception branch below
            // would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "load: ", e)
            return PagingSource.LoadResult.Error(e)
        }
        Log.d(
            TAG,
            "load: response $currentPage ${response?.page} ${response?.status}",
        )
        // The page number the server reports wins over the one requested. For example, a reported
        // page 3 gives prevKey 2, and page 1 gives no previous page.
        val responsePage = response?.page ?: currentPage
        val prevKey = if (responsePage - 1 >= 1) responsePage - 1 else null
        // A missing status counts as success; only an explicit false stops paging
        val nextKey =
            if (response != null && response.status != false && !response.data.isNullOrEmpty() && response.data.size >= 24) {
                (response.page ?: currentPage) + 1
            } else {
                // Paging stops when fewer than 24 items come back. For example, 24 items on page 2
                // give nextKey 3, while 10 items end the list.
                null
            }
        // A null response becomes an empty page, not an error.
        val data = response?.data ?: emptyList()
        return PagingSource.LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }

    override suspend fun load(page: Int): BaseResponse<List<ThemeResponse>>? = coroutineScope {
        // The delay starts before the request, so both run together and the call takes about as
        // long as the longer of the two. For example, a 500 ms delay and a 200 ms request return
        // after about 500 ms.
        val timeDelay = if (delayRetryTime <= 0) {
            null
        } else {
            launch { delay(delayRetryTime) }
        }
        val response = themeApiV2.getSuggestion(
            id = themeId,
            page = page,
            lang = getLang(appContext)
        )
        if (EventConfig.getInstance().isDebug){
            Log.d(TAG, "load: ${response?.data}")
        }
        // Waits out whatever remains of the minimum delay before returning.
        timeDelay?.join()
        // Null items are dropped and the order is reshuffled on every load, so repeated loads of
        // one page differ in order.
        response?.toOtherResponse(response.data?.filterNotNull()?.shuffled()?.map { it.toOldResponse() })
    }
}
