/*
 * Loads one page of wallpapers from the repository, filtered by collection type and the optional
 * list id, and wraps each entry as a wallpaper item. On page 1, when there are more entries than
 * the grid span count, it inserts a small native ad item right before the entry at the index equal
 * to that count, so the ad follows the first full row. A delay coroutine runs alongside the
 * request, so a page takes at least the retry delay. The mapped list is put back into the
 * repository response through toOtherResponse.
 */
package com.norravo.ralvetra.wallpaper_pack.model.source

import android.content.Context
import android.util.Log

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.quaravex.eventlog.lib.common.EventConfig

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyWallpaperPagingSource(
    private val appContext: Context,
    private val repository: WallpaperRepository,
    private val type: CollectionType,
    private val delayRetryTime: Long = 0,
    private val nativeCacheKey: String = "my_wallpaper",
    private val listId: String? = null
) : BasePagingSource<WallpaperItem>() {
    companion object{
        private const val TAG = "MyWallpaperPagingSource"
    }
    /**
     * Read once at construction, so a span count change after that does not move the ad slot.
     */
    private val spanSize = appContext.getWallpaperSpanCount()
    override suspend fun load(page: Int): BaseResponse<List<WallpaperItem>>? = coroutineScope {
        // Keeps the load from finishing before the minimum retry delay has passed
        val job = if (delayRetryTime <= 0) null else launch {
            delay(delayRetryTime)
        }
        val response = repository.getFilteredWallpapers(page, type, query = listId)
        if (EventConfig.getInstance().isDebug()) Log.d(TAG, "load: $response")
        // Joined only after the request returns, so the total wait is the longer of the request
        // and the delay, not their sum.
        job?.join()
        // Null data gives a null list. Null entries are dropped before indexing, so the ad
        // position counts only real wallpapers.
        val list = response.data?.filterNotNull()
            ?.map { WallpaperItem.Wallpaper(it) }
            ?.flatMapIndexed { index, item ->
                val listItem = mutableListOf<WallpaperItem>()
                // With a span count of 2 on page 1, entries 0 and 1 come first, then the ad, then
                // entry 2. A page with only 2 entries gets no ad.
                if (index == spanSize && page == 1) {
                    // Starts loading the ad under the cache key with an empty callback; the Native
                    // item added next refers to that same key.
                    AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey).loadNative {}
                    listItem.add(WallpaperItem.Native(nativeCacheKey, NativeType.SMALL))
                }
                listItem.add(item)
                listItem
            }
        response.toOtherResponse(list)
    }
}
