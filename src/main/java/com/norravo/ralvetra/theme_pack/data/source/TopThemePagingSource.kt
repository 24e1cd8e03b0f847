/*
 * Loads one page of top themes from the theme API and turns the response into a list of theme
 * items. The request carries the device language and the app's country, version and install time.
 * When delayMillis is positive, a delay runs at the same time as the request and is awaited before
 * mapping, so a load never returns sooner than that delay. On page 1 only, a small native ad item
 * keyed by nativeCacheKey is placed just before the theme at nativeAdPosition, and that ad's
 * preload is started.
 */
package com.norravo.ralvetra.theme_pack.data.source

import android.content.Context
import android.util.Log
import app.analytics.flow.AppSettings
import app.iconpack.AdManager
import iconpack.getDeviceLanguage
import app.iconpacks.api.ThemeApi
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import appinfo.AppInfoProvider
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import mapper.ResponseMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import loader.BaseIconLoader

class TopThemePagingSource(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val themeKey: String?,
    private val delayMillis: Long,
    private val nativeCacheKey: String
) : BaseIconLoader<ThemeItem>() {
    private val nativeAdPosition = ResponseMapper.nativeAdPosition(appContext)
    override suspend fun load(
        page: Int
    ): BaseResponse<List<ThemeItem>>? {
        // The delay is started with async in a scope built from the current coroutine context, so
        // it runs alongside the API call. For example, with a 500 ms delay and a 200 ms request,
        // the load returns after about 500 ms.
        val delayedJob = takeIf { delayMillis > 0 }?.run { CoroutineScope(coroutineContext).async { delay(delayMillis) } }
        val appInfo = AppInfoProvider.get(appContext)
        val themeResponse = themeApi.getTop(
            lang = appContext.getDeviceLanguage(),
            page = page,
            country = appInfo.countryCode,
            appVersion = appInfo.appVersion,
            installTime = appInfo.installTime,
        )
        if (AppSettings.getInstance().isLogEnabled) Log.d("TopThemePagingSource", "load: $themeResponse")
         delayedJob?.await()
        // A null response gives a null result. Null entries in data are dropped before mapping.
        return themeResponse?.let {
            ResponseMapper.mapResponse(it, themeResponse.data?.filterNotNull()?.map { it.toOldResponse() }?.map { ThemeItem.MyTheme(it) }?.flatMapIndexed { index, iconItem ->
                mutableListOf<ThemeItem>().apply {
                    // The index counts themes after the nulls are removed. For example, with
                    // position 3 the list reads theme0, theme1, theme2, native, theme3. If the
                    // position is at or beyond the list size, no ad slot is added.
                    if (index == nativeAdPosition && page == 1) {
                        // The preload uses the same key that the Native item carries.
                        AdManager.get().preload(nativeCacheKey).onLoaded {
                        }
                        add(ThemeItem.Native(nativeCacheKey, NativeAdType.SMALL))
                    }
                    add(iconItem)
                }
            })
        }
    }

    companion object
}
