/*
 * Fetches one page of top wallpapers from the V2 API for the device language and converts each
 * entry with toOldResponse before wrapping it as a wallpaper item. On page 1 it inserts a small
 * native ad item before the entry at the index equal to the grid span count, but only when the
 * page has more entries than that count. A delay coroutine runs alongside the request, so a page
 * takes at least the retry delay. If the API returns no response, load returns null.
 */
package com.norravo.ralvetra.wallpaper_pack.model.source

import android.content.Context

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.phase2.api.WallpaperApiV2
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "TopWallpaperPagingSource"
class TopWallpaperPagingSource(
    private val appContext: Context,
    private val wallpaperApi: WallpaperApiV2,
    private val delayRetryTime: Long = 0,
    private val nativeCacheKey: String = "my_wallpaper",
    private val listId: String? = null
) : BasePagingSource<WallpaperItem>(){
    private val spanSize = appContext.getWallpaperSpanCount()
    override suspend fun load(page: Int): BaseResponse<List<WallpaperItem>>? = coroutineScope {
        // Keeps the load from finishing before the minimum retry delay has passed
        val job = if (delayRetryTime <= 0) null else launch {
            delay(delayRetryTime)
        }
        // Language code of the configuration's primary locale, sent so the top list matches the
        // device language.
        val language = appContext.resources.configuration.locale.language
        val response = wallpaperApi.getTop(language, page)
        // Waits for the delay only after the request, so the total time is the longer of the two.
        job?.join()
        // A null response skips all mapping and makes this load return null.
        response?.toOtherResponse(
            response.data?.filterNotNull()
                ?.map {
                    WallpaperItem.Wallpaper(it.toOldResponse())
                }
                ?.flatMapIndexed { index, item ->
                    val listItem = mutableListOf<WallpaperItem>()
                    // Example: a span count of 3 puts the ad after the first three wallpapers of
                    // page 1. Later pages never get one.
                    if (index == spanSize && page == 1) {
                        AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey).loadNative {}
                        listItem.add(WallpaperItem.Native(nativeCacheKey, NativeType.SMALL))
                    }
                    listItem.add(item)
                    listItem
                }
        )
    }


}
