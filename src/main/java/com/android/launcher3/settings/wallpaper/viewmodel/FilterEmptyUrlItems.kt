package com.android.launcher3.settings.wallpaper.viewmodel

import com.android.launcher3.settings.wallpaper.model.WallpaperGroup

/**
 * Removes items with an empty URL from a wallpaper group.
 */
internal fun filterEmptyUrlItems(group: WallpaperGroup) {
    // Replaces the list with a new one and keeps the order of the remaining items.
    group.wallpaperItems = group.wallpaperItems.filter { it.url.isNotEmpty() }
}
