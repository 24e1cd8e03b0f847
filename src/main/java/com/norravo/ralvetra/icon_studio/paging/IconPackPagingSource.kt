/*
 * Loads one page of icon packs from the API and turns each entry into an IconItem.Icon for a paged
 * list. load picks the top-list or category endpoint, converts the entries on the IO dispatcher
 * and wraps them in a BaseResponse with the response's paging fields. In debug mode, entries
 * without a thumbnail also get a preview saved.
 */
package com.norravo.ralvetra.icon_studio.paging

import android.content.Context

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewRepository
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.util.saveThumbToInternalBlocking
import com.quaravex.eventlog.lib.common.EventConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An isTop of 1 switches to the top list; any other value uses the category list, which gets
 * categoryId as is, null included.
 */
class IconPackPagingSource(
    private val appContext: Context,
    private val categoryId: Int? = null,
    private val iconPackApi: IconPackApiV2 = IconPackApiV2.api,
    private val delayRetryTime: Long = 0L,
    private val isTop: Int = 0,
    private val listId: String? = null
) : BasePagingSource<IconItem>() {

    override suspend fun load(page: Int): BaseResponse<List<IconItem>> = coroutineScope {
        // The delay runs beside the request and is joined before returning, so with delayRetryTime
        // 500 a page whose request answers in 100 ms still takes at least 500 ms.
        val loadTimeRetry = if (delayRetryTime > 0L) {
            launch {
                delay(delayRetryTime)
            }
        } else {
            null
        }
        val response = if (isTop == 1) iconPackApi.getTop(
            lang = getLang(appContext),
            page = page,
        ) else iconPackApi.getAll(
            lang = getLang(appContext),
            page = page,
            categoryId = categoryId,
        )
        // Null entries are dropped; a null response or data leaves items null, so the returned
        // BaseResponse has null data.
        val items = response?.data?.mapNotNull { it }
            ?.map { it ->
                coroutineScope {
                    async {
                        withContext(Dispatchers.IO) {
                            val iconModel = it.toIconModel()
                            verifyMissingThumb(iconModel)
                            // A missing credit or discount becomes 0 and a missing isNew becomes
                            // false.
                            IconItem.Icon(
                                iconModel = iconModel,
                                credit = it.credit ?: 0,
                                discount = it.discount ?: 0,
                                isNew = it.isNew ?: false
                            )
                        }
                    }
                }
            }?.awaitAll()
        loadTimeRetry?.join()


        BaseResponse(
            status = response?.status,
            message = response?.message,
            data = items,
            total = response?.total,
            page = response?.page,
            limit = response?.limit
        )
    }

    private fun verifyMissingThumb(iconModel: IconModel) {
        // Returns at once unless the event config reports debug.
        if (!EventConfig.getInstance().debug()) return
        if (iconModel.thumbUrl.isNullOrEmpty()) {
            // The preview uses at most nine installed-app drawables; saving blocks the thread, and
            // load calls this inside the IO dispatcher.
            val drawables = IconPreviewRepository.getInstance(appContext).getAllAppsBlock().take(9)
            iconModel.saveThumbToInternalBlocking(
                context = appContext,
                folder = "icon_pack_missing_thumb_preview",
                installedApps = drawables
            )
        }
    }
}
