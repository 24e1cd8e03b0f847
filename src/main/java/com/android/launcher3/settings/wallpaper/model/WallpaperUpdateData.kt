/*
 * Immutable pair of flags, both false by default, with no behavior.
 */
package com.android.launcher3.settings.wallpaper.model

data class WallpaperUpdateData(
    val isUpdated: Boolean = false,
    val shouldShowInter: Boolean = false
)
