/*
 * Picks a loading strategy from the group's category string and overwrites group.wallpaperItems in
 * place, keeping only the items that could be shown. For kept color or emoji items, it attaches a
 * bitmap loaded through imageLoader. The same group object is returned, so a caller holding the
 * argument sees the change. The colors and emoji groups fall back to generated defaults when no
 * item survives. The featured group and other categories can end up empty.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the preview bitmaps for the items of [group] according to its category,
 * drops the items that cannot be shown and returns the group.
 */
internal suspend fun WallpaperViewModel.loadGroupBitmaps(group: WallpaperGroup): WallpaperGroup {
    when (group.category) {
        "colors" -> {
            val groupList = arrayListOf<WallpaperItem>()
            for (item in group.wallpaperItems) {
                if (item.color.isNotEmpty()) {
                    val listBitmap = imageLoader.loadColorWallpapers(item.color, item.alpha)
                    // item.position selects one bitmap from the list loaded for this item's color
                    // and alpha.
                    item.bitmap = listBitmap[item.position]
                    groupList.add(item)
                }
            }
            group.wallpaperItems = groupList

            if (group.wallpaperItems.isEmpty()) {
                group.wallpaperItems = imageLoader.generateColorWallpapers()
            }
        }
        "featured" -> {
            val groupList = arrayListOf<WallpaperItem>()
            for (item in group.wallpaperItems) {
                // Items with a URL are kept without a bitmap. Items with neither a URL nor a color
                // are dropped.
                if (item.url.isNotEmpty()) {
                    groupList.add(item)
                } else if (item.color.isNotEmpty()) {
                    try {
                        item.bitmap = if (item.emojis.isNotEmpty()) {
                            imageLoader.loadEmojiWallpaper(item.emojis, item.color, item.alpha, item.position)
                        } else {
                            val listBitmap = imageLoader.loadColorWallpapers(item.color, item.alpha)
                            listBitmap[item.position]
                        }
                        groupList.add(item)
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine still stops. Any other load
                        // failure only drops this item.
                        if (e is CancellationException) throw e
                        continue
                    }
                }
            }
            group.wallpaperItems = groupList
        }
        "emoji" -> {
            val groupList = arrayListOf<WallpaperItem>()
            for (item in group.wallpaperItems) {
                // An emoji item is rendered only when it has both a color and at least one emoji.
                if (item.color.isNotEmpty() && item.emojis.isNotEmpty()) {
                    item.bitmap = imageLoader.loadEmojiWallpaper(item.emojis, item.color, item.alpha, item.position)
                    groupList.add(item)
                }
            }
            group.wallpaperItems = groupList

            if (group.wallpaperItems.isEmpty()) {
                group.wallpaperItems = imageLoader.generateEmojiWallpapers()
            }
        }
        else -> {
            // Filtering runs on the IO dispatcher. URL-based items get no bitmap in this function.
            withContext(Dispatchers.IO) {
                filterEmptyUrlItems(group)
            }
        }
    }
    return group
}
