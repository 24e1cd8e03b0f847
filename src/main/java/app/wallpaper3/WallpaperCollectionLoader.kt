/*
 * Loads one page of a wallpaper collection, wraps each wallpaper as a HomeItem, and on page 1 can
 * insert a small native ad ahead of the wallpaper at the configured ad position. The optional
 * delay runs beside the request as a minimum load time, and ResponseMapper builds the final
 * response from the original response and the new list.
 */
package app.wallpaper3

import paging.BaseIconLoader
import wallpaperutil.ResponseMapper
import app.iconpack.AdManager
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import android.content.Context
import app.ralvetra.items.HomeItem
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class WallpaperCollectionLoader(
    appContext: Context,
    private val collectionType: CollectionType,
    private val collectionId: Int,
    private val repository: WallpaperRepository,
    private val delayMillis: Long
) : BaseIconLoader() {
    private val adHintIndex = ResponseMapper.getAdPosition(appContext)

    override suspend fun loadPage(page: Int): BaseResponse<List<HomeItem>> = coroutineScope {

        // The delay runs beside the request, so it only sets a minimum load time
        val delayDeferred = if (delayMillis > 0) {
            async { delay(delayMillis) }
        } else null

        // The collection id is sent only for COLLECTION and FEATURED types; every other type
        // passes null.
        val response = repository.getCollectionWallpapers(
            page,
            collectionType,
            if (collectionType == CollectionType.COLLECTION || collectionType == CollectionType.FEATURED) collectionId else null
        )

        // The wait finishes before mapping, so mapping time adds to the delay rather than
        // overlapping it.
        delayDeferred?.await()

        val dataWithAds = response.data?.map {
            HomeItem.WallpaperItem(it)
        }?.flatMapIndexed { index, item ->
            val nativeAdItem= mutableListOf<HomeItem?>()

            // With adHintIndex 2 the ad sits just before the third wallpaper, at index 2; if the
            // page has fewer items, no ad is added.
            if (index == adHintIndex && page == 1) {
                val nativeAd = AdManager.getInstance()
                    .getNativeAd("wallpaper_collection")

                if (!nativeAd.isDisabled()) {
                    // The ad load starts here with an empty callback, and the ad item is added at
                    // once without waiting for the load to finish.
                    AdManager
                        .getInstance()
                        .getNativeAd("wallpaper_collection")
                        .load{}
                    nativeAdItem.add(
                        HomeItem.NativeAdItem("wallpaper_collection", adType = NativeAdType.SMALL)
                    )
                }

            }
            // The wallpaper always follows any ad, so wallpaper order stays unchanged.
            nativeAdItem.add(item)
            nativeAdItem
        }

        ResponseMapper.mapResponse(response,dataWithAds)
    }
}
