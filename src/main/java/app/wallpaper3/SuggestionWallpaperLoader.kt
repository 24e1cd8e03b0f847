/*
 * Loads pages of suggested wallpapers while an optional minimum delay runs alongside the requests.
 * On page 1 the top wallpaper from the stats call goes first, and the stats list also fills the
 * page when no new suggestions come back. Every added id goes into seenIds, which lasts across
 * loadPage calls, so one instance should serve the successive pages of a single list. When a stats
 * wallpaper is used, applyCreditsFor copies its credit into the cached entries stored under its
 * id.
 */
package app.wallpaper3

import paging.BaseIconLoader
import android.content.Context
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import theme.app.ThemeAppModule
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class SuggestionWallpaperLoader(
    appContext: Context,
    private val repository: WallpaperRepository,
    private val excludeId: Int,
    private val delayMillis: Long,
) : BaseIconLoader() {
    private val context = appContext
    /**
     * Holds ids from every page loaded so far, so an id added on page 1 is skipped on page 2.
     */
    private val seenIds = mutableSetOf<Int?>()

    // Sets the wallpaper's credit on the cached entries that don't have it yet
    private suspend fun applyCreditsFor(wallpaper: WallpaperDto?) {
        val dao = ThemeAppModule.getFontDao()

        // With a null credit no entry is filtered out, and every entry is written with credit 0.
        val credit = wallpaper?._credit
        val wallpaperId = wallpaper?.id ?: -1

        val savedCache =
            dao
                .loadWallpaperCache(wallpaperId)
                .filter { cache ->
                    !(credit?.let { cache.credit == it } ?: false)
                }

        ThemeAppModule.getFontDao().updateWallpaperCacheEntries(
            savedCache.map { entity -> entity.copy(credit = credit ?: 0) },
        )
    }

    override suspend fun loadPage(page: Int): BaseResponse<List<WallpaperDto>> = coroutineScope {
        // The delay runs beside the request, so it only sets a minimum load time
        val delayDeferred =
            if (delayMillis > 0) {
                async { delay(delayMillis) }
            } else {
                null
            }

        val response =
            repository.getCollectionWallpapers(
                page = page,
                type = CollectionType.SUGGESTION,
                excludeId = excludeId,
            )

        val suggestionList = response.data ?: emptyList()
        // Drops excludeId again even though the repository call already received it.
        val filteredList = suggestionList.filter { it.id != excludeId }

        val hotWallpaperList =
            if (page == 1) {
                // Only page 1 asks for stats; later pages use an empty list, so the hot item and
                // the fallback below apply to page 1 only.
                repository.getWallpaperStats(1, excludeId).data ?: emptyList()
            } else {
                emptyList()
            }

        val finalList = buildList<WallpaperDto> {
            if (page == 1) {
                val hotWallpaper = hotWallpaperList.firstOrNull()
                // If the stats return ids 7 and 9, id 7 is placed ahead of all suggestions and its
                // credit is applied.
                if (hotWallpaper != null && hotWallpaper.id !in seenIds) {
                    add(hotWallpaper)
                    seenIds.add(hotWallpaper.id)
                    applyCreditsFor(hotWallpaper)
                }
            }

            filteredList.forEach { suggestion ->
                if (suggestion.id !in seenIds) {
                    add(suggestion)
                    seenIds.add(suggestion.id)
                }
            }

            // If every suggestion was already seen, the page is filled from the stats list instead
            // of coming back empty.
            if (this.isEmpty()) {
                hotWallpaperList.forEach { hot ->
                    if (hot.id !in seenIds) {
                        add(hot)
                        seenIds.add(hot.id)
                    }
                }

                if (hotWallpaperList.isNotEmpty()) {
                    // Credits come from the last stats entry, even when that entry was skipped as
                    // already seen.
                    applyCreditsFor(hotWallpaperList.last())
                }
            }
        }.distinctBy { it.id }

        // The wait comes after both requests and the list build, so the delay only adds time when
        // they finish early.
        delayDeferred?.await()
        response.copy(data = finalList)
    }
}
