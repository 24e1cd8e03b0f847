/*
 * Removes the last input word, then publishes a copy of the wallpaper whose bitmaps and words come
 * from loading variants of the remaining words.
 */
package wallpaper.viewmodel

import app.wallpaper2.WallpaperData

class TailQueryLoad(
    private val inputWords: List<String>,
    private val viewModel: WallpaperViewModel,
    private val wallpaper: WallpaperData
) {
    suspend fun run() {
        val items = inputWords.dropLast(1)
        val bitmaps = viewModel.imageLoader.loadVariantBitmaps(
            items,
            wallpaper.color,
            wallpaper.alpha
        )
        viewModel.wallpaperConfig.value = wallpaper.copy(
            bitmaps = bitmaps,
            emojis = items
        )
    }
}
