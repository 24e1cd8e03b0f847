/*
 * Loads pages of suggested wallpapers to show beside one chosen wallpaper, and writes that
 * wallpaper's credit into the local cache. load asks the repository for suggestions that exclude
 * wallpaperId, then filters and shuffles them; on page 1 it fetches the chosen wallpaper by id and
 * puts it first. updateCredit runs each time the chosen wallpaper is fetched.
 */
package com.norravo.ralvetra.wallpaper_pack.model.source

import android.content.Context
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.source.BasePagingSource
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperDetailPagingDataSource(
    private val appContext: Context,
    private val repository: WallpaperRepository,
    private val wallpaperId: Int,
    internal val delayRetryTime: Long = 0
) : BasePagingSource<WallpaperDto>() {

    private suspend fun updateCredit(item: WallpaperDto?) {
        // Keeps only cached rows whose credit differs from the item's; a null item or credit keeps
        // every row, and a null item looks up id -1.
        val entities = ThemeAppModule.wallpaperCacheDao.getWallpapersByServerId(item?.id ?: -1).filter { wallpaper ->
            item == null || item._credit == null || wallpaper.credit != item._credit
        }

        ThemeAppModule.wallpaperCacheDao.upsertWallpapers(wallpapers = entities.map {
            it.copy(
                credit = item?._credit ?: 0
            )
        })
    }

    override suspend fun load(page: Int): BaseResponse<List<WallpaperDto>> = coroutineScope {
        // The delay runs beside the request, so it only sets a minimum load time
        val delay = if (delayRetryTime > 0) {
            launch {
                delay(delayRetryTime)
            }
        } else null

        val response = repository.getAllWallpapers(
            page, // get suggest image
            type = CollectionType.SUGGESTION,
            exceptId = wallpaperId
        )
        val newRes = response.copy(data = response.data?.filter {
            it.id != wallpaperId
        }?.shuffled()?.flatMapIndexed { index, item ->
            buildList {
                // on first page, add the referenced wallpaper at first index
                if (page == 1 && index == 0) {
                    repository.getWallpaperById(1, wallpaperId).data?.let { list ->
                        list.firstOrNull()?.let {
                            add(it)
                            // save credit
                            updateCredit(it)
                        }
                    }
                }
                // the referenced wallpaper is already first in the list and is filtered out of this loop
                add(item)
            }
        }?.ifEmpty {
            val e = repository.getWallpaperById(1, wallpaperId).data
            // save credit
            updateCredit(e?.firstOrNull())
            e
        })

        newRes.let {
            // Waits for the minimum-time job before returning.
            delay?.join()
        }

        newRes
    }
}
