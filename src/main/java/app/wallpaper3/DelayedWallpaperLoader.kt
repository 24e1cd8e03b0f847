package app.wallpaper3

import app.base.BaseIconLoader
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.delay

internal class DelayedWallpaperLoader(
    private val repository: WallpaperRepository,
    private val delayMillis: Long
) : BaseIconLoader(){
    override suspend fun load(page: Int): BaseResponse<List<WallpaperCollectionDto>> {
        // The delay is counted from here and overlaps the request; only the remainder is waited out
        val delayStart = if (delayMillis > 0) System.currentTimeMillis() else null
        // The fetched page is returned unchanged.
        val result = repository.fetchWallpapers(page)
        delayStart?.let { delay(delayMillis - (System.currentTimeMillis() - it)) }
        return result
    }
}
