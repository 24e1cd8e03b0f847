/*
 * Reports the blur flag only for wallpaper types that allow blur, else null.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType

object BlurStatusCombiner {
    fun combine(type: HomeWallpaperType?, isBlur: Boolean?): Boolean? {
        return if (type?.canBlur != true) null else isBlur
    }
}
