/*
 * Maps a stored integer to its HomeWallpaperType. Any unmatched number falls back to PAIR, which
 * is also the entity's default home type.
 */
package com.android.launcher3.settings.wallpaper.model

fun Int.toHomeType(): HomeWallpaperType {
    return when (this) {
        HomeWallpaperType.PAIR.value -> HomeWallpaperType.PAIR
        HomeWallpaperType.COLOR.value -> HomeWallpaperType.COLOR
        HomeWallpaperType.GRADIENT.value -> HomeWallpaperType.GRADIENT
        HomeWallpaperType.PHOTO.value -> HomeWallpaperType.PHOTO
        else -> HomeWallpaperType.PAIR
    }
}
