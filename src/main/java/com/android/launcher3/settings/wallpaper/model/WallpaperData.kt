/*
 * Holds one wallpaper being shown or edited: its candidate bitmaps with a selected index, the
 * wallpaper type, and emoji, path and colour inputs. The picked bitmap and the final colour are
 * derived once, when an instance is built.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import android.graphics.Color
import com.android.launcher3.settings.common.composeWhiteColor
import com.android.launcher3.settings.wallpaper.model.WallpaperType

data class WallpaperData(
    val bitmaps: List<Bitmap> = emptyList(),
    val position: Int = 0,
    val type: WallpaperType = WallpaperType.IMAGE,
    val emojis: List<String> = emptyList(),
    val path: String = "",
    val color: String = "",
    val alpha: Int = 0xb1,
    val homeBitmap: Bitmap? = null,
) {
    /**
     * This is null when position is past the end of the list; for example, two bitmaps with
     * position 2 give null.
     */
    val currentBitmap = if (bitmaps.isNotEmpty() && bitmaps.size > position) bitmaps[position] else null
    /**
     * An empty or malformed color string makes parseColor throw, so the fixed fallback hex is used
     * instead, and alpha is applied after either choice.
     */
    val colorInt = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.parseColor("#079ecb")
    }.composeWhiteColor(alpha)

    companion object {
        const val EMOJI_GRID_SMALL = 0
        const val EMOJI_GRID_MEDIUM = 1
        const val EMOJI_GRID_LARGE = 2
        const val EMOJI_RING = 3
        const val EMOJI_SPIRAL = 4
        const val COLOR_VARIANT = 0
        const val COLOR_TONE = 1
        const val COLOR_SOLID = 2
    }
}
