/*
 * Fetches one page of top widgets from the widget API, sending the device language and the OS
 * level, OS version and app version code from the app info. Each returned widget becomes a
 * MyWidget item. On page 1 a small native ad entry is inserted before the item at the ad index
 * read from the context. A null response yields null rather than a result.
 */
package app.widget.paging

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import app.analytics.flow.AppSettings
import app.base.BaseIconLoader
import app.device.AppInfoProvider
import app.iconpack.AdManager
import app.iconpack.getDeviceLanguage
import app.iconpacks.api.WidgetApi
import app.ralvetra.ext.getIndexAdsShow
import app.ralvetra.ext.toResult
import com.norravo.ralvetra.theme_pack.data.model.WidgetItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopThemePagingSource(
    private val appContext: Context,
    private val widgetApi: WidgetApi,
    private val widgetKey: String?,
    private val delayMillis: Long,
    private val nativeCacheKey: String
) : BaseIconLoader() {
    /**
     * Read once when the source is built, so a later change to the index does not affect this
     * source.
     */
    private val nativeIndex = appContext.getIndexAdsShow()
        companion object {
            private const val TAG = "TopThemePagingSource"
        }

    override suspend fun load(page: Int): Any? = coroutineScope {
        // Minimum load time, joined after the request
        val delayJob = if (delayMillis > 0) {
            launch {
                delay(delayMillis)
            }
        } else {
            null
        }
        val appInfo = AppInfoProvider.getAppInfo(appContext)
        val response = widgetApi.getTopWidget(
            page = page,
            systemLang = appContext.getDeviceLanguage(),
            systemOsLevel = appInfo.osLevel,
            systemOsVersion = appInfo.osVersion,
            appVersionCode = appInfo.versionCode
        )
        if (AppSettings.getInstance().isLogEnabled()) {
            Log.d(TAG, "load: $response")
        }
        // Joined before the null check, so even a null response waits out the minimum delay.
        delayJob?.join()
        if (response == null) {
            null
        } else {
            // Null entries are dropped before indexing, so the ad position counts only the
            // remaining widgets; a null data list passes null to toResult.
            val data = response.data?.filterNotNull()?.map {
                WidgetItem.MyWidget(widget = it)
            }?.flatMapIndexed { index, iconItem ->
                buildList {
                    if (index == nativeIndex && page == 1) {
                            AdManager.getInstance().getNativeAd(nativeCacheKey).preload { }
                        add(WidgetItem.Native(nativeCacheKey, NativeAdType.SMALL))
                    }
                    add(iconItem)
                }
            }
            response.toResult(data)
        }
    }
}
