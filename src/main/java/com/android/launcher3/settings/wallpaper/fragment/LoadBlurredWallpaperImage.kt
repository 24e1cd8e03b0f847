/*
 * Shows fragment.getColorBitmap(color, true) in the wallpaper image view; it differs from
 * LoadWallpaperImage only in passing true.
 */
package com.android.launcher3.settings.wallpaper.fragment

private class LoadBlurredWallpaperImage(
    private val fragment: WallpaperHomeFragment,
    private val color: String
) {
    suspend operator fun invoke() {
        fragment.wallpaperImage.setImageBitmap(
            fragment.getColorBitmap(color, true)
        )
    }
}
