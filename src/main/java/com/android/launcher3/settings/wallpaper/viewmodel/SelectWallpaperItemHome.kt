package com.android.launcher3.settings.wallpaper.viewmodel

import android.graphics.Bitmap

import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.yalantis.ucrop.R

/**
 * Builds fresh wallpaper data for the chosen type, or posts an error message and keeps the
 * previous data.
 */
internal suspend fun WallpaperViewModel.selectWallpaperItemHome(
    type: WallpaperType,
    imagePath: String,
    emojis: List<Bitmap>,
    color: String,
    alpha: Int,
    image: String,
    id: Int,
) {
    // An empty list means loading failed. IMAGE gives zero or one bitmap, because a null load
    // becomes an empty list.
    val newList: List<Bitmap> = when (type) {
        WallpaperType.IMAGE -> {
            imageLoader.loadWallpaper(imagePath)?.let { listOf(it) } ?: listOf()
        }

        WallpaperType.EMOJI -> {
            imageLoader.loadEmojiWallpaper(
                emojis = emojis,
                color = color,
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
    // Returning here leaves _wallpaperData exactly as it was before the call.
    if (newList.isEmpty()) {
        _message.value = R.string.failed_to_load_image
        return
    }
    // currentImage comes from image, not imagePath, and may be null.
    _wallpaperData.value = WallpaperData(
        list = newList,
        wallpaperId = id,
        wallpaperType = type,
        emojiImages = emojis,
        imagePath = imagePath,
        color = color,
        alpha = alpha,
        currentImage = imageLoader.loadWallpaper(image),
    )
}
