/*
 * Uses the bitmap as it is or, when useBlur is set, the result of Utilities.getBlurBitmap computed
 * on Dispatchers.Default. It then draws the centered square of that bitmap into the canvas from
 * fragment.getRoundBitmap and sets the result on photoButton.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.android.launcher3.Utilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PhotoButtonLoader(
    private val useBlur: Boolean,
    private val bitmap: Bitmap,
    private val fragment: WallpaperHomeFragment,
    private val context: Context
) {
    suspend fun load() {
        val selectedBitmap = if (!useBlur) {
            bitmap
        } else withContext(Dispatchers.Default) {
            Utilities.getBlurBitmap(context, bitmap)
        }
        fragment.photoButton.setImageBitmap(
            fragment.getRoundBitmap { canvas, paint, size ->
                // Crop the centered square of the bitmap
                val src = if (selectedBitmap.height > selectedBitmap.width) Rect(
                    0, (selectedBitmap.height - selectedBitmap.width) / 2,
                    selectedBitmap.width, (selectedBitmap.height - selectedBitmap.width) /
                            2 + selectedBitmap.width
                ) else Rect(
                    (selectedBitmap.width - selectedBitmap.height) / 2, 0,
                    (selectedBitmap.width - selectedBitmap.height) /
                            2 + selectedBitmap.height, selectedBitmap.height
                )
                // The square source is scaled to fit this size-by-size destination.
                val dst = Rect(0, 0, size, size)
                canvas.drawBitmap(selectedBitmap, src, dst, paint)
            })
    }
}
