/*
 * Loads one page of 24 widgets, from the theme fetch or, when loadFromCache is set, the plain page
 * fetch, and wraps each as a MyWidget item. On page 1 a small native ad entry is inserted before
 * the item at the ad index, and an optional delay sets a minimum load time.
 */
package app.widget.paging

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import app.analytics.flow.AppSettings
import app.base.BaseIconLoader
import app.icons.data.RemoteWidgetDataSource
import app.iconpack.AdManager
import app.ralvetra.ext.toResult
import app.briritro.SpanCountUtil
import com.norravo.ralvetra.theme_pack.data.model.WidgetItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyWidgetPagingSource(
    appContext: Context,
    private val widgetRepository: RemoteWidgetDataSource,
    private val delayMillis: Long = 0L,
    private val nativeCacheKey: String = "my_theme",
    private val loadFromCache: Boolean = false,
    private val themeId: String? = null
): BaseIconLoader() {
    companion object {
        private const val TAG = "MyWidgetPagingSource"
    }
    private val nativeIndex = SpanCountUtil.getNativeAdIndex(appContext)
    override suspend fun load(page: Int): Any = coroutineScope {
        // Minimum load time, joined after the request
        val delayJob = if (delayMillis > 0) {
            // Runs at the same time as the fetch below, so the total wait is the longer of the
            // two, not their sum.
            launch {
                delay(delayMillis)
            }
        } else {
            null
        }
        // themeId is only sent on the non-cache path; the cache path ignores it.
        val baseResponse = if (!loadFromCache) widgetRepository.fetchThemeWidgets(page, 24, themeId) else widgetRepository.fetchWidgetPage(page, 24)

        if (AppSettings.getInstance().isLogEnabled()) {
            Log.d(TAG, "load: $baseResponse")
        }

        delayJob?.join()
        val data = baseResponse.data?.filterNotNull()?.map {
            WidgetItem.MyWidget(widget = it.widget)
        }?.flatMapIndexed { index, widget ->
            buildList {
                // Example: with nativeIndex 3 and 10 items, the ad sits at position 3 and the page
                // holds 11 entries; an index at or past the item count adds no ad.
                if (index == nativeIndex && page == 1) {
                    AdManager.getInstance().getNativeAd(nativeCacheKey).preload { }
                    add(WidgetItem.Native(nativeCacheKey, NativeAdType.SMALL))
                }
                add(widget)
            }
        }
        baseResponse.toResult(data)
    }
}
