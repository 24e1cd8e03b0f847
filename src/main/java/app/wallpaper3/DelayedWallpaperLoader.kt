package app.wallpaper3

import app.base.BaseIconLoader
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DelayedWallpaperLoader(
    private val repository: WallpaperRepository,
    private val delayMillis: Long
) : BaseIconLoader(){
    override suspend fun load(page: Int): BaseResponse {
        // coroutineScope only returns once the delay job has finished
        val delayJob = if (delayMillis > 0) {
            // With delayMillis = 500, the fetch starts only after 500 ms. join then returns at
            // once because the job has already completed.
            coroutineScope { launch { delay(delayMillis) } }
        } else null
        // The fetched page is returned unchanged.
        val result = repository.fetchWallpapers(page)
        delayJob?.join()
        return result
    }
}
