/*
 * Fills the color button with a rounded bitmap drawn by DrawColorFill from the given color string.
 */
package com.android.launcher3.settings.wallpaper.fragment

private class ApplyColorButtonBitmap(
    private val fragment: WallpaperHomeFragment,
    private val color: String
) {
    suspend operator fun invoke() {
        fragment.colorButton.setImageBitmap(
            fragment.getRoundBitmap(DrawColorFill(color)::drawColor)
        )
    }

}
