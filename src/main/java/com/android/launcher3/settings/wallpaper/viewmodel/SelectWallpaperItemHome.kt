/*
 * Loads the bitmaps for the chosen wallpaper type and publishes them as a fresh WallpaperData.
 * IMAGE loads one bitmap from url, EMOJI renders the emojis, and COLOR builds color variants. If
 * nothing loads, the code sets _message and returns instead. The requested position is kept only
 * when it indexes the new list, so position 3 with two bitmaps becomes 0.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import android.graphics.Bitmap

import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.yalantis.ucrop.R

internal suspend fun WallpaperViewModel.selectWallpaperItemHomeTask(
    type: WallpaperType,
    url: String,
    emojis: List<String>,
    color: String,
    alpha: Int,
    homePath: String,
    position: Int,
) {
    val newList: List<Bitmap> = when (type) {
        WallpaperType.IMAGE -> {
            // A null result becomes an empty list, so an image that fails to load reaches the
            // failure branch below.
            imageLoader.loadWallpaper(url)?.let { listOf(it) } ?: listOf()
        }

        WallpaperType.EMOJI -> {
            imageLoader.loadEmojiWallpaper(
                emojis = emojis,
                colorHex = color,
                alpha = alpha,
            )
        }

        WallpaperType.COLOR -> {
            imageLoader.loadColorWallpapers(
                color = color,
                alpha = alpha,
            )
        }
    }
    if (newList.isEmpty()) {
        _message.value = R.string.failed_to_load_image
        return
    }
    // The home bitmap comes from homePath, not url, and may be null.
    _wallpaperData.value = WallpaperData(
        bitmaps = newList,
        position = if (newList.size > position) position else 0,
        type = type,
        emojis = emojis,
        path = url,
        color = color,
        alpha = alpha,
        homeBitmap = if (homePath.isEmpty()) null else imageLoader.loadWallpaper(homePath),
    )
}
