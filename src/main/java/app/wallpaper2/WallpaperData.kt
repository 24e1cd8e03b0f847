/*
 * Holds one wallpaper's bitmaps, type, emojis, path and color settings, and derives the selected
 * bitmap and an alpha-applied tint once, at construction.
 */
package app.wallpaper2

import android.graphics.Bitmap
import android.graphics.Color
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import utils.DialogUtils

data class WallpaperData(
    val bitmaps: List<Bitmap> = emptyList(),
    val position: Int = 0,
    val type: WallpaperType = WallpaperType.IMAGE,
    val emojis: List<String> = emptyList(),
    val path: String = "",
    val color: String = "",
    val alpha: Int = 177,
    val homeBitmap: Bitmap? = null,
) {
    /**
     * Null when the list is empty or position is at or past its end; for example, three bitmaps
     * with position 3 gives null.
     */
    val selectedBitmap: Bitmap? =
        if (bitmaps.isNotEmpty() && bitmaps.size > position) bitmaps[position] else null

    // Falls back to the default color when the given one can't be parsed
    val tintColor: Int = DialogUtils.applyAlpha(
        try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor("#079ecb")
        },
        alpha
    )

    companion object
}
