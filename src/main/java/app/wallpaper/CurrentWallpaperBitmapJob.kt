package app.wallpaper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import androidx.core.view.drawToBitmap

/**
 * drawToBitmap throws if the view has not been laid out yet.
 */
class CurrentWallpaperBitmapJob(private val fragment: WallpaperHomeFragment) {
    // Uses the preview's bitmap when available, otherwise renders the view itself
    fun load(): Bitmap = (fragment.getWallpaperImage().drawable as? BitmapDrawable)?.bitmap ?: fragment.getWallpaperImage().drawToBitmap(Bitmap.Config.ARGB_8888)
}
