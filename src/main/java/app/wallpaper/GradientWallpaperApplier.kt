/*
 * Shows the given color in the wallpaper preview, as a gradient bitmap for the GRADIENT type and
 * as a plain color bitmap otherwise.
 */
package app.wallpaper

import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType

class GradientWallpaperApplier(private val fragment: WallpaperHomeFragment, private val color: String, private val type: HomeWallpaperType) {
    suspend fun load() {
        fragment.getWallpaperImage().setImageBitmap(fragment.createColorBitmapAsync(color, type == HomeWallpaperType.GRADIENT))
    }
}
