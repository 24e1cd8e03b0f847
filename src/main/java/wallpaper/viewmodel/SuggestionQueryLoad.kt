/*
 * Builds the word list for a suggestion preview by appending the query after the existing words,
 * then loads variant bitmaps for it and publishes a copy of the wallpaper with those bitmaps and
 * words.
 */
package wallpaper.viewmodel

import app.wallpaper2.WallpaperData
import com.norravo.common.settings.R

class SuggestionQueryLoad(
    private val inputWords: List<String>,
    private val query: String,
    private val viewModel: WallpaperViewModel,
    private val wallpaper: WallpaperData
) {
    suspend fun run() {
        val items = if (inputWords.isEmpty()) {
            listOf(query)
        } else {
            // No more entries may be added once six are present
            if (inputWords.size >= 6) {
                viewModel.progress.value = R.string.E
                return
            }
            // For example, words [a, b] with query q give [a, b, q], while an empty word list
            // yields just [q].
            inputWords.flatMapIndexed { i, w ->
                if (i == inputWords.size - 1) listOf(w, query) else listOf(w)
            }
        }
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
