package com.android.launcher3.settings.wallpaper.viewmodel

import android.graphics.Bitmap

import com.android.launcher3.settings.wallpaper.model.WallpaperData

// Drops the last emoji and rebuilds the emoji wallpapers from the remaining ones.
internal suspend fun WallpaperViewModel.removeEmojiTask(
    items: List<String>,
    wallpaperData: WallpaperData,
) {
    // items must not be empty, since take(-1) throws IllegalArgumentException. With 3 emojis, the
    // first 2 are kept.
    val list = items.take(items.size - 1)
    val emojiWallpapers = imageLoader.loadEmojiWallpaper(
        emojis = list,
        colorHex = wallpaperData.color,
        alpha = wallpaperData.alpha,
    )
    // copy keeps every other field, including color and alpha, unchanged.
    _wallpaperData.value = wallpaperData.copy(
        bitmaps = emojiWallpapers,
        emojis = list,
    )
}
