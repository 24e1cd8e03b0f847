/*
 * Fetches wallpaper categories from the remote API on the IO dispatcher, cleans and sorts their
 * items, and maps each category into a WallpaperGroup of WallpaperItem models, with names chosen
 * by the device language. If the request throws, or no category has any items left after
 * filtering, it returns three built-in groups instead: image, emoji and colors. Their icons are
 * decoded with Glide. getWallpaperGroups is the public entry point and must be called from a
 * coroutine.
 */
package com.android.launcher3.settings.wallpaper.dto

import android.content.Context
import android.graphics.Bitmap
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import com.alretra.dortanix.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperRepository(private val context: Context) {

    private val api = WallpaperApi.api

    /**
     * Builds three fixed groups with empty item lists. Glide's submit().get() blocks until the
     * bitmap is decoded, so each load runs on Dispatchers.IO.
     */
    private suspend fun getDefaultGroups(): List<WallpaperGroup> {
        val imageName = context.getString(R.string.image)
        val imageColor = context.getColor(R.color.colorChooseImages)
        val imageIcon: Bitmap = withContext(Dispatchers.IO) {
            Glide.with(context).asBitmap()
                .load(R.drawable.ic_choose_images)
                .submit().get()
        }
        // The category keys "image", "emoji" and "colors" are the same ones the remote filter
        // keeps even when they have no items.
        val image = WallpaperGroup(emptyList(), "image", imageName, imageColor, imageIcon, 0L, 1)

        val emojiName = context.getString(R.string.emoji)
        val emojiColor = context.getColor(R.color.colorChooseEmoj)
        val emojiIcon: Bitmap = withContext(Dispatchers.IO) {
            Glide.with(context).asBitmap()
                .load(R.drawable.ic_choose_emoji)
                .submit().get()
        }
        val emoji = WallpaperGroup(emptyList(), "emoji", emojiName, emojiColor, emojiIcon, 1L, 1)

        val colorName = context.getString(R.string.colors)
        val colorColor = context.getColor(R.color.colorChooseColor)
        val colorIcon: Bitmap = withContext(Dispatchers.IO) {
            Glide.with(context).asBitmap()
                .load(R.drawable.ic_choose_color)
                .submit().get()
        }
        val color = WallpaperGroup(emptyList(), "colors", colorName, colorColor, colorIcon, 2L, 2)

        return listOf(image, emoji, color)
    }


    /**
     * The API call, filtering and mapping all run on Dispatchers.IO. A return from inside the try
     * block leaves the whole function, so the mapping below only ever sees a non-empty list.
     */
    suspend fun getWallpaperGroups(): List<WallpaperGroup> {
        // Any failure while loading or when nothing usable came back falls back to the built-in groups
        val list = try {
            val dataList = withContext(Dispatchers.IO) {
                // Items with a null weight sort after weighted ones. For example, weights 3, null,
                // 1 are ordered 1, 3, null.
                api.getAllCategories().data
                    .map { category ->
                        category.copy(
                            wallpaperItems = category.wallpaperItems
                                // drop items that carry neither an url, a color nor emojis
                                ?.filter { item ->
                                    !(item.url.isNullOrEmpty() && item.color == null && item.emojis.isNullOrEmpty())
                                }
                                ?.sortedBy { item -> item.weight ?: Int.MAX_VALUE }
                                ?: emptyList()
                        )
                    }
                    .filter { category ->
                        val simpleName = category.simpleName
                        // Categories with these three keys survive even with no items. Any other
                        // category is dropped unless it has at least one item. The takeIf then
                        // empties the whole list when no remaining category has items.
                        simpleName == "image"
                                || simpleName == "colors"
                                || simpleName == "emoji"
                                || !category.wallpaperItems.isNullOrEmpty()
                    }
                    .takeIf { list ->
                        list.any { !it.wallpaperItems.isNullOrEmpty() }
                    } ?: emptyList()
            }

            // This is also empty when, for example, only "image" and "colors" came back, both
            // without items. That case falls back to the defaults.
            if (dataList.isEmpty()) {
                return getDefaultGroups()
            }
            dataList
        } catch (e: Exception) {
            return getDefaultGroups()
        }

        // The primary locale's language code, such as "en", selects the category name. An empty
        // name falls back to the image string resource.
        val lang = context.resources.configuration.locale.language
        return withContext(Dispatchers.IO) {
            // A null priority sorts last. sortedBy is stable, so categories with equal priority
            // keep their API order.
            list.sortedBy { it.priority ?: Int.MAX_VALUE }
                .map { category ->
                    WallpaperGroup(
                        wallpaperItems = category.wallpaperItems?.map { item ->
                            val type = when {
                                // A url takes precedence over emojis and color. An item with both
                                // a url and a color is therefore typed by its category's
                                // simpleName, not "colors".
                                !item.url.isNullOrEmpty() -> category.simpleName ?: ""
                                !item.emojis.isNullOrEmpty() -> "emoji"
                                !item.color.isNullOrEmpty() -> "colors"
                                else -> category.simpleName ?: ""
                            }
                            // Missing fields get defaults: empty strings and list, alpha 255 and
                            // position 0.
                            WallpaperItem(
                                url = item.url ?: "",
                                thumb = item.thumb ?: "",
                                category = type,
                                color = item.color ?: "",
                                alpha = item.alpha ?: 255,
                                position = item.position ?: 0,
                                emojis = item.emojis ?: emptyList()
                            )
                        } ?: emptyList(),
                        category = category.simpleName ?: "",
                        name = category.getName(lang).ifEmpty { context.getString(R.string.image) },
                        backgroundColor = category.getBackgroundColor(context),
                        icon = category.getIcon(context),
                        categoryId = category.id ?: 0L,
                        categoryPriority = category.categoryPriority ?: 0
                    )
                }
        }
    }
}
