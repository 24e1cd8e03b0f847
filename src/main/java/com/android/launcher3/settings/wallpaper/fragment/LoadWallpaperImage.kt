/*
 * Shows fragment.getColorBitmap(color, false) in the wallpaper image view, passing false where
 * LoadBlurredWallpaperImage passes true.
 */
package com.android.launcher3.settings.wallpaper.fragment

private class LoadWallpaperImage(
    private val fragment: WallpaperHomeFragment,
    private val color: String
) {
    suspend operator fun invoke() {
        fragment.wallpaperImage.setImageBitmap(
            fragment.getColorBitmap(color, false)
        )
    }
}
