/*
 * Loads suggested icons for one pack from the suggestion API page by page and hands them to
 * Paging. The page-number load fetches a page, converts each non-null entry into an icon item on
 * the IO dispatcher, and shuffles the result. The LoadParams overload wraps it, turns failures
 * into error results, and derives the page keys.
 */
package com.norravo.ralvetra.icon_studio.paging

import android.content.Context
import android.util.Log
import androidx.paging.PagingSource
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewRepository
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.util.saveThumbToInternalBlocking
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * A delayRetryTime of zero or less disables the minimum wait in the page-number load.
 */
class SuggestionIconPackPagingSource constructor(
    private val appContext: Context,
    private val packId: Int = -1,
    private val iconPackApi: IconPackApiV2 = IconPackApiV2.api,
    private val delayRetryTime: Long = 0L
) : BasePagingSource<IconItem>() {

    companion object {
        private const val TAG = "SuggestionIconPackPagingSource"
    }

    /**
     * Missing Thumbnail Verification
     * */
    private fun verifyMissingThumb(iconModel: IconModel) {
        // The check runs only when the event config reports debug mode; otherwise it does nothing.
        if (!EventConfig.getInstance().debug()
        ) {
            return
        }
        if (iconModel.thumbUrl.isNullOrEmpty()) {
            // The first nine app entries from the preview repository are used to build the saved
            // preview image.
            val allAppsPath = IconPreviewRepository.getInstance(appContext).getAllAppsBlock().take(9)
            iconModel.saveThumbToInternalBlocking(
                appContext,
                "icon_pack_missing_thumb_preview",
                allAppsPath
            )
        }
    }

    override suspend fun load(page: Int): BaseResponse<List<IconItem>> {
        // The delay is counted from here and overlaps the request; only the remainder is waited out
        val delayStart = if (delayRetryTime <= 0) null else System.currentTimeMillis()
        val language: String = appContext.getLang()
        val response = iconPackApi.getSuggestion(
            id = packId,
            page = page,
            lang = language
        )
        // Null entries are dropped; a null response or null data leaves the list null, which is
        // passed on as null data.
        val list = response?.data
            ?.filterNotNull()
            ?.map {
                coroutineScope {
                    async {
                        withContext(Dispatchers.IO) {
                            val iconModel = it.toIconModel()
                            verifyMissingThumb(iconModel)
                            // A missing credit or discount becomes 0, and isNew is true only when
                            // the field is exactly true.
                            IconItem.Icon(
                                iconModel = iconModel,
                                credit = it.credit ?: 0,
                                discount = it.discount ?: 0,
                                isNew = it.isNew == true
                            )
                        }
                    }
                }
            }?.awaitAll()
        // This pads the total time up to delayRetryTime. For example, with a delay of 1000 ms and
        // a request of 300 ms, it waits another 700 ms. If the request took longer than the delay,
        // the argument is negative and delay returns at once.
        delayStart?.let { delay(delayRetryTime - (System.currentTimeMillis() - it)) }
        return BaseResponse(
            status = response?.status,
            message = response?.message,
            data = list?.shuffled(),
            total = response?.total,
            page = response?.page,
            limit = response?.limit
        )
    }

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, IconItem> {
        // A null key means the first load, which starts at page 1.
        val next = params.key ?: 1
        // A thrown error is returned as a LoadResult.Error; cancellation is rethrown.
        val response = try {
            load(next)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w(TAG, "load: ", error)
            return PagingSource.LoadResult.Error(error)
        }
        Log.d(TAG, "load: response $next ${response?.page} ${response?.status}")
        // The reported page is preferred over the requested key. Page 1 gives 0, so there is no
        // previous key.
        val prev = (response?.page ?: next) - 1
        // There is no next key when the status is false or fewer than 24 items arrive. For
        // example, page 3 with 24 items gives a next key of 4, but 23 items ends paging.
        return PagingSource.LoadResult.Page(
            data = response?.data ?: emptyList(),
            prevKey = if (prev < 1) null else prev,
            nextKey = if ((response?.status == false) || response?.data.isNullOrEmpty() || (response?.data?.size
                    ?: 0) < 24
            ) null else ((response?.page ?: next) + 1)
        )
    }
}
