package com.norravo.ralvetra.theme_pack.data.source

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import appinfo.AppInfoProvider
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import app.iconpack.AdManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ralvetra.network.RalveTraApi
import paging.BaseIconLoader
import app.analytics.flow.AppSettings
import util.ResponseMapper

class MyThemePagingSource(
    private val appContext: Context,
    private val themeApi: RalveTraApi,
    private val type: CollectionType,
    private val query: String? = null,
    private val cacheTimeout: Long = 0L,
    private val nativeCacheKey: String = "my_theme",
) : BaseIconLoader<ThemeItem>() {
    private val nativeInsertIndex = ResponseMapper.getNativeInsertIndex(appContext)

    override suspend fun fetchPage(page: Int): BaseResponse<List<ThemeItem>?>? {
        // coroutineScope returns only once the launched delay has finished
        val timeoutJob =
            if (cacheTimeout > 0) coroutineScope { launch { delay(cacheTimeout) } } else null

        val appInfo = AppInfoProvider.getAppInfo(appContext)

        // Each of the three collection types sets its own flag to 1. Any other type sends all
        // three flags as null.
        val response = themeApi.getUserThemes(
            pkg = appInfo.packageName,
            appVersion =  appInfo.versionName,
            appInt =  appInfo.versionCode,
            favorite = if (type == CollectionType.FAVORITE) 1 else null,
            applied = if (type == CollectionType.MINE) 1 else null,
            suggest = if (type == CollectionType.SUGGESTION) 1 else null,
            query = query,
            page = page,
            lang = appContext.resources.configuration.locale.language
        )

        if (AppSettings.getInstance().isLoggingEnabled())
            Log.d("MyThemePagingSource", "load: $response")

        timeoutJob?.join()

        // A null response yields null rather than an empty page.
        if (response == null) return null

        // Null entries are dropped before indexing, so nativeInsertIndex counts only real themes.
        // With index 3 and 10 themes the page has 11 items, with the ad at position 3.
        val items = response.data?.filterNotNull()?.map { ThemeItem.MyTheme(it) }?.flatMapIndexed { index, theme ->
            val result = mutableListOf<ThemeItem>()
            // Insert native ad item at the specified index
            if (index == nativeInsertIndex && page == 1) {
                AdManager.getAdLoader().preload(nativeCacheKey).onReady {
                }
                result.add(ThemeItem.Native(nativeCacheKey, NativeAdType.SMALL))
            }
            result.add(theme)
            result
        }
        return ResponseMapper.mapResponse(response, items)
    }

    companion object
}
