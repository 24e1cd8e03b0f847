/*
 * Reads type as a WallpaperType (1 EMOJI, 2 COLOR, otherwise IMAGE) and writes back the constant's
 * value.
 */
package com.android.launcher3.settings.wallpaper.model

var LockScreenItem.wallpaperType: WallpaperType
    get() = when (type) {
        1 -> WallpaperType.EMOJI
        2 -> WallpaperType.COLOR
        else -> WallpaperType.IMAGE
    }

    set(value) {
        type = value.value
    }
