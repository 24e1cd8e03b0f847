/*
 * Rebuilds a group's item list according to its category, rendering a bitmap for each kept item
 * through the view model's image loader and writing the result back into the same group object,
 * which is also returned. The colors and emoji categories fall back to the loader's defaults when
 * nothing survives filtering. Featured items keep URL-backed entries as they are and drop ones
 * that cannot render. Any other category only drops items without an image URL, on the default
 * dispatcher.
 */
package wallpaper.viewmodel

import app.wallpaper2.EmojiItem
import app.wallpaper2.WallpaperGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SectionsLoader(
    private val group: WallpaperGroup,
    private val viewModel: WallpaperViewModel
) {
    suspend fun run(): WallpaperGroup {
        val loader = viewModel.imageLoader
        when (group.category) {
            "colors" -> {
                group.items = group.items
                    .filter { it.color.isNotEmpty() }
                    .also { list ->
                        list.forEach { item ->
                            val bitmaps = loader.loadTintedBitmaps(item.color, item.alpha)
                            // The tinted set is indexed by the item's position, so a position
                            // outside the returned list throws and ends the whole load.
                            item.bitmap = bitmaps[item.position]
                        }
                    }
                    .toMutableList() as ArrayList<EmojiItem>

                if (group.items.isEmpty())
                    group.items = loader.loadDefaultColors()
            }
            "emoji" -> {
                group.items = group.items
                    .filter { it.color.isNotEmpty() && it.emojis.isNotEmpty() }
                    .also { list ->
                        list.forEach { item ->
                            item.bitmap = loader.renderStyledBitmap(
                                item.emojis, item.color, item.alpha, item.position
                            )
                        }
                    }
                    .toMutableList() as ArrayList<EmojiItem>

                if (group.items.isEmpty())
                    group.items = loader.loadDefaultEmojis()
            }
            "featured" -> {
                val validItems = mutableListOf<EmojiItem>()
                for (item in group.items) {
                    // Items with an image URL are kept without rendering any bitmap.
                    if (item.imageUrl.isNotEmpty()) {
                        validItems.add(item)
                        continue
                    }
                    if (item.color.isEmpty()) continue
                    // Unlike the colors and emoji branches, a render failure or out-of-range
                    // position here only drops that one item.
                    try {
                        if (item.emojis.isNotEmpty()) {
                            item.bitmap = loader.renderStyledBitmap(
                                item.emojis, item.color, item.alpha, item.position
                            )
                        } else {
                            val bitmaps = loader.loadTintedBitmaps(item.color, item.alpha)
                            item.bitmap = bitmaps[item.position]
                        }
                        validItems.add(item)
                    } catch (e: Exception) {
                        // Skip items that fail to render
                    }
                }
                group.items = validItems as ArrayList<EmojiItem>
            }
            else -> {
                withContext(Dispatchers.Default) {
                    EmptyItemFilter(group).run()
                }
            }
        }
        return group
    }
}
