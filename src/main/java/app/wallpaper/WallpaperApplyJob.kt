/*
 * Captures the current wallpaper preview as a bitmap. Any nonzero mode stores the bitmap in the
 * home view model. Mode 0 passes it to the activity view model, together with the home view
 * model's type, config bitmap, color, selected item and loading flag.
 */
package app.wallpaper

import android.graphics.Bitmap

import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperApplyJob(private val mode: Long, private val fragment: WallpaperHomeFragment) {
    suspend fun load() {
        // The bitmap is read on the main dispatcher, including the fallback that renders the view.
        val bitmap = withContext(Dispatchers.Main) { CurrentWallpaperBitmapJob(fragment).load() }
        if (mode != 0L) {
            fragment.getHomeViewModel().setWallpaperBitmap(bitmap)
        } else {
            // A null action state falls back to PAIR, and a null loading flag falls back to false.
            fragment.getActivityViewModel().applyHomeWallpaper(
                bitmap,
                fragment.getHomeViewModel().actionState.value as HomeWallpaperType? ?: HomeWallpaperType.PAIR,
                fragment.getHomeViewModel().wallpaperConfig.value as Bitmap?,
                fragment.getHomeViewModel().color,
                fragment.getHomeViewModel().selectedItem,
                fragment.getHomeViewModel().loading.value as Boolean? ?: false,
            )
        }
    }
}
