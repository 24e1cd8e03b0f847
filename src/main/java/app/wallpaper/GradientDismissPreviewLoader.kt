/*
 * Sets the wallpaper preview to a bitmap of the given color, built as a gradient only when the
 * type is GRADIENT.
 */
package app.wallpaper

import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType

class GradientDismissPreviewLoader(private val fragment: WallpaperHomeFragment, private val color: String, private val type: HomeWallpaperType) {
    suspend fun load() {
        fragment.getWallpaperImage().setImageBitmap(fragment.createColorBitmapAsync(color, type == HomeWallpaperType.GRADIENT))
    }
}
