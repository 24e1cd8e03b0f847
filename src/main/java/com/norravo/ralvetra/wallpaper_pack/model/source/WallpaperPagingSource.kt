/*
 * Fetches one page of wallpapers from the repository for paging and can hold the result back until
 * a minimum time has passed. load starts an optional delay in a child coroutine, runs the request
 * at the same time, and then waits for the delay before returning the repository's response
 * unchanged.
 */
package com.norravo.ralvetra.wallpaper_pack.model.source

import android.util.Log

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.quaravex.eventlog.lib.common.EventConfig

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "WallpaperPagingSource"

class WallpaperPagingSource(
    private val wallpaperRepository: WallpaperRepository,
    private val delayRetryTime: Long = 0L
) : BasePagingSource<WallpaperDto>() {

    override suspend fun load(page: Int): BaseResponse<List<WallpaperDto>> = coroutineScope {
        // The delay runs beside the request, so it only sets a minimum load time
        val job = if (delayRetryTime > 0) {
            launch {
                delay(delayRetryTime)
            }
        } else {
            // A delayRetryTime of zero or less starts no timer, so the response returns as soon as
            // the request finishes.
            null
        }
        val wallpaperResp = wallpaperRepository.getAllWallpapers(page)
        // The page data is logged only when the event config reports debug mode.
        if (EventConfig.getInstance().isDebug) {
            Log.d(TAG, "load: ${wallpaperResp.data}")
        }
        // The result is held until the timer ends: with a 500 ms delay, a 200 ms request returns
        // after about 500 ms, while an 800 ms request returns after about 800 ms.
        job?.join()
        wallpaperResp
    }

}
