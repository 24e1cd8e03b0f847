/*
 * Loads one page of the user's themes for a collection type through a signed ThemeApi call and
 * wraps each returned entry as a ThemeItem.MyTheme. On page 1 a native ad placeholder is put into
 * the list, and its ad load is started on the cached manager for nativeCacheKey. When cacheTimeout
 * is positive, each load takes at least that many milliseconds in total.
 */
package com.norravo.ralvetra.theme_pack.data.source

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.common.ads.adapter.config.AdManagerProvider
import kotlinx.coroutines.delay
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.base.source.BasePagingSource
import app.analytics.flow.AppSettings
import com.norravo.ralvetra.phase2.utils.getSignature
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse

class MyThemePagingSource(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val type: CollectionType,
    private val query: String? = null,
    private val cacheTimeout: Long = 0L,
    private val nativeCacheKey: String = "my_theme",
) : BasePagingSource<ThemeItem>() {
    // The ad goes after the first row of the theme grid.
    private val nativeInsertIndex = getThemeListSpanCount(appContext)

    override suspend fun load(page: Int): BaseResponse<List<ThemeItem>>? {
        // The delay is counted from here and overlaps the request; only the remainder is waited out
        val timeoutStart = if (cacheTimeout > 0) System.currentTimeMillis() else null

        // The app's package and version go with ThemeApi's defaults (ThemeConfig); the call is
        // signed like the other user calls.
        val signature = appContext.getSignature()

        val response = themeApi.getUserThemes(
            signature = signature.signature,
            deviceId = signature.deviceId,
            timestamp = signature.timestamp,
            isFavorited = if (type == CollectionType.FAVORITE) 1 else null,
            isOwned = if (type == CollectionType.MINE) 1 else null,
            isSuggestion = if (type == CollectionType.SUGGESTION) 1 else null,
            listIds = query,
            page = page,
            lang = appContext.resources.configuration.locale.language
        )

        if (AppSettings.getInstance().isLoggingEnabled())
            Log.d("MyThemePagingSource", "load: $response")

        // Elapsed time is subtracted, so with cacheTimeout 500 and a 200 ms request the wait is
        // 300 ms, and a non-positive remainder returns at once. This runs before the null check,
        // so a null response also waits.
        timeoutStart?.let { delay(cacheTimeout - (System.currentTimeMillis() - it)) }

        if (response == null) return null

        // Null entries are dropped before indexing, so nativeInsertIndex counts real themes. A
        // first page with no more themes than the span count gets no ad.
        val items = response.data?.filterNotNull()?.map { ThemeItem.MyTheme(it) }?.flatMapIndexed { index, theme ->
            val result = mutableListOf<ThemeItem>()
            // Insert native ad item at the specified index
            if (index == nativeInsertIndex && page == 1) {
                // Starts loading into the cache under nativeCacheKey with an empty callback. The
                // placeholder added below carries the same key.
                AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey).loadNative {
                }
                result.add(ThemeItem.Native(nativeCacheKey, NativeAdType.SMALL))
            }
            result.add(theme)
            result
        }
        // A null data list passes null items to toOtherResponse.
        return response.toOtherResponse(items)
    }

    companion object
}
