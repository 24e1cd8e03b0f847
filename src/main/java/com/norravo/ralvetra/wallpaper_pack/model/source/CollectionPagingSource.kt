package com.norravo.ralvetra.wallpaper_pack.model.source

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Loads collection pages from the repository. A positive delayRetryTime holds back each load by
 * that many milliseconds; zero or a negative value skips the wait.
 */
class CollectionPagingSource(
    private val repository: WallpaperRepository,
    private val delayRetryTime: Long = 0L,
) : BasePagingSource<WallpaperCollectionDto>() {
    override suspend fun load(page: Int): BaseResponse<List<WallpaperCollectionDto>>? = coroutineScope {
        // The delay runs beside the request. With delayRetryTime = 500, a load takes at least
        // 500 ms, or the request time if that is longer.
        val delayJob = if (delayRetryTime > 0) {
            launch {
                delay(delayRetryTime)
            }
        } else null

        val response = repository.getAllCollections(page)

        delayJob?.join()
        response
    }
}
