/*
 * Loads one page of themes from the repository cache and turns it into a response of theme list
 * items, putting a banner first on page 1 of category 0.
 */
package com.norravo.ralvetra.theme_pack.data.source

import android.util.Log
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.repository.ThemeRepository
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "ThemePagingSource"

class ThemListPagingSource(
    private val repository: ThemeRepository,
    private val categoryId: Int = -1,
    private val delayRetryTime: Long = 0L
) : BasePagingSource<ThemeItem>() {
    override suspend fun load(page: Int): BaseResponse<List<ThemeItem>?> = coroutineScope {
        Log.d(TAG, "load: start load ${page}")
        // The delay runs alongside the fetch, so a load takes at least delayRetryTime: with a 500
        // ms delay and a 200 ms fetch it takes about 500 ms.
        val job = if (delayRetryTime <= 0) null else launch {
            delay(delayRetryTime)
        }
        val response = repository.getAllThemesCache(categoryId, page)
        val data = response.data
        if (EventConfig.getInstance().isDebug)
            Log.d(TAG, "load: ${page} ${response.status} ${data?.size}")
        // Waits for the delay before building the result, so a fast fetch still returns no earlier
        // than the delay.
        job?.join()
        // Null data stays null, so the converted response carries no list.
        val themeItems = data?.map { ThemeItem.MyTheme(it, page = page) }
        response.toOtherResponse(themeItems?.let { items ->
            buildList {
                // An empty page gets no banner, since the banner is added only together with index
                // 0.
                items.forEachIndexed { index, themeItem ->
                    // The banner goes before the first theme of the first page of the main category
                    if (index == 0 && categoryId == 0 && page == 1)
                        add(ThemeItem.Banner)
                    add(themeItem)
                }
            }
        })
    }
}
