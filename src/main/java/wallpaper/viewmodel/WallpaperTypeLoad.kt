/*
 * Loads the bitmaps for one wallpaper type and, if any were produced, publishes a fresh wallpaper
 * configuration built from the constructor values; otherwise it only posts a progress message.
 * Image wallpapers treat the query as a URL, emoji wallpapers load variants of the given emojis,
 * and color wallpapers load tinted bitmaps.
 */
package wallpaper.viewmodel

import app.wallpaper2.WallpaperData
import com.norravo.common.settings.R
import com.android.launcher3.settings.wallpaper.model.WallpaperType

class WallpaperTypeLoad(
    private val type: WallpaperType,
    private val viewModel: WallpaperViewModel,
    private val query: String,
    private val emojis: List<String>,
    private val color: String,
    private val alpha: Int,
    private val path: String,
    private val position: Int
) {
    suspend fun run() {
        val loader = viewModel.imageLoader
        val bitmaps = when (type) {
            WallpaperType.IMAGE -> {
                val url = query
                val bmp = loader.loadWallpaperFromUrl(url)
                if (bmp != null) listOf(bmp) else emptyList()
            }
            WallpaperType.EMOJI -> {
                loader.loadVariantBitmaps(emojis, color, alpha)
            }
            WallpaperType.COLOR -> {
                loader.loadTintedBitmaps(color, alpha)
            }
        }
        if (bitmaps.isEmpty()) {
            viewModel.progress.value = R.string.G
            return
        }
        // The query, not path, is stored as the config's path; path is used only to load the home
        // bitmap, which the image branch shows can come back null.
        viewModel.wallpaperConfig.value = WallpaperData(
            bitmaps = bitmaps,
            position = position,
            type = type,
            emojis = emojis,
            path = query,
            color = color,
            alpha = alpha,
            homeBitmap = loader.loadWallpaperFromUrl(path)
        )
    }
}
