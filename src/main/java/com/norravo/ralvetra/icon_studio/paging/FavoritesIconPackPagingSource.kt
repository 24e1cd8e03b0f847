/*
 * Loads pages of the user's favorited icon packs from the icon pack API and turns each entry into
 * an IconItem.Icon for a BasePagingSource. Each load signs the request with the device id and
 * current time, converts items on the IO dispatcher, can pad the call to a minimum duration, and
 * rebuilds the response around the converted list.
 */
package com.norravo.ralvetra.icon_studio.paging

import android.content.Context

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.icon_studio.api.IconPackApi
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewRepository
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.util.saveThumbToInternalBlocking
import com.quaravex.eventlog.lib.common.EventConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * A delayRetryTime of 0 disables the minimum duration; skipError turns an empty page into null
 * instead of an empty response.
 */
class FavoritesIconPackPagingSource(
    private val appContext: Context,
    private val iconPackApi: IconPackApi = IconPackApi.api,
    private val delayRetryTime: Long = 0L,
    private val skipError: Boolean = false,
) : BasePagingSource<IconItem>() {

    override suspend fun load(page: Int): BaseResponse<List<IconItem>>? {
        // The delay is counted from here and overlaps the request; only the remainder is waited out
        val delayStart = if (delayRetryTime > 0) System.currentTimeMillis() else null
        // One timestamp feeds both the signature and the request's timestamp field, so the two
        // agree.
        val now = System.currentTimeMillis()
        val deviceId = RemoteClient.getDeviceIdSync(appContext)
        val signature = RemoteClient.getSignature(appContext, "", now)
        val lang = appContext.getLang()

        val response = iconPackApi.getAllUserIconPacks(
            signature = signature,
            deviceId = deviceId,
            timestamp = now,
            isFavorited = 1,
            lang = lang,
            page = page
        )

        // An empty page is reported as null when errors are skipped
        if (skipError && response?.data?.isEmpty() == true) {
            return null
        }

        // Null entries are dropped; a null response or null data leaves items null rather than
        // empty.
        val items = response?.data
            ?.filterNotNull()
            ?.map { item ->
                coroutineScope {
                    async {
                        withContext(Dispatchers.IO) {
                            val icon = item.toIconModel()
                            // Called inside the IO context, so its blocking file work stays off
                            // the caller's thread.
                            verifyMissingThumb(icon)
                            // Missing credit and discount become 0, and isNew is true only for an
                            // explicit true.
                            IconItem.Icon(
                                iconModel = icon,
                                credit = item.credit ?: 0,
                                discount = item.discount ?: 0,
                                isNew = item.isNew == true
                            )
                        }
                    }
                }
            }?.awaitAll()

        // With delayRetryTime 1000 and a 300 ms request this waits 700 ms; a negative remainder
        // makes delay return at once.
        delayStart?.let { delay(delayRetryTime - (System.currentTimeMillis() - it)) }

        // Status and paging fields are copied from the server, so all are null when the response
        // was null.
        return BaseResponse(
            status = response?.status,
            message = response?.message,
            data = items,
            total = response?.total,
            page = response?.page,
            limit = response?.limit
        )
    }

    /**
     * Acts only when EventConfig reports debug, rendering a missing thumbnail from at most the
     * first 9 preview apps.
     */
    private fun verifyMissingThumb(iconModel: IconModel) {
        if (!EventConfig.getInstance().debug()) return
        if (iconModel.thumbUrl.isNullOrEmpty()) {
            val apps = IconPreviewRepository.getInstance(appContext).getAllAppsBlock().take(9)
            iconModel.saveThumbToInternalBlocking(appContext, "icon_pack_missing_thumb_preview", apps)
        }
    }
}
