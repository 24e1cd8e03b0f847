/*
 * Returns the wallpaper image view's current picture as a bitmap.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.view.drawToBitmap

internal class CurrentWallpaperBitmap(
    private val fragment: WallpaperHomeFragment
) {
    suspend operator fun invoke(): Bitmap {
        // Uses the BitmapDrawable's own bitmap when there is one, otherwise renders the view into
        // a new ARGB_8888 bitmap.
        return (fragment.wallpaperImage.drawable as? BitmapDrawable)?.bitmap
            ?: fragment.wallpaperImage.drawToBitmap(Bitmap.Config.ARGB_8888)
    }
}
