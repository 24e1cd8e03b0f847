/*
 * Loads one page of wallpapers for a collection type and wraps each one as a WallpaperItem, adding
 * a small native ad slot after the first grid row on page 1. The repository fetch and an optional
 * timer run side by side in one coroutine scope, and the result is built only after both finish.
 */
package com.norravo.ralvetra.wallpaper_pack.model.source

import android.content.Context
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperCollectionPagingSource(
    appContext: Context,
    private val collectionType: CollectionType,
    private val collectionId: Int,
    private val wallpaperRepository: WallpaperRepository,
    private val delayRetryTime: Long = 0,
) :
    BasePagingSource<WallpaperItem>() {
    /**
     * Read once at construction, so later changes to the span count do not affect this source.
     */
    private val spanSize: Int = appContext.getWallpaperSpanCount()

    override suspend fun load(page: Int): BaseResponse<List<WallpaperItem>> = coroutineScope {
        // Keeps the page from loading faster than delayRetryTime
        val delayJob = if (delayRetryTime <= 0) null else launch {
            delay(delayRetryTime)
        }

        // The collection id is passed only for COLLECTION and FEATURED; every other type sends
        // null.
        val response = wallpaperRepository.getAllWallpapers(page, collectionType, if (collectionType == CollectionType.COLLECTION || collectionType == CollectionType.FEATURED) collectionId else null)

        // The timer ran alongside the fetch, so with a 500 ms delay and a 200 ms fetch the load
        // returns after about 500 ms.
        delayJob?.join()

        // Stays null when the response carries no data, and toOtherResponse then receives null.
        var items: ArrayList<WallpaperItem>? = null
        val data = response.data
        if (data != null) {
            items = ArrayList<WallpaperItem>()
            for ((index, item) in data.withIndex()) {
                val wallpaperItem = WallpaperItem.Wallpaper(item)
                // With spanSize 2, the ad goes before the third wallpaper, which is at index 2. A
                // page with spanSize or fewer items gets no ad.
                if (index == spanSize && page == 1 && !AdManagerProvider.getInstance().getCachedNativeManager(
                        "wallpaper_collection").isNoAds()){
                    // ads
                    AdManagerProvider.getInstance().getCachedNativeManager("wallpaper_collection").loadNative {  }
                    items.add(WallpaperItem.Native("wallpaper_collection", NativeType.SMALL))
                }
                items.add(wallpaperItem)
            }
        }

        // The original response is converted so that it carries the mapped list, which includes
        // any ad entry.
        response.toOtherResponse(items)
    }
}
