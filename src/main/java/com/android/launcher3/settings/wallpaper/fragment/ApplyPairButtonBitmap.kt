/*
 * Draws the pair button from a source bitmap, blurred on Dispatchers.Default when requested, then
 * cropped to its centered square and rounded.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ApplyPairButtonBitmap(
    private val sourceBitmap: Bitmap?,
    private val blur: Boolean,
    private val fragment: WallpaperHomeFragment,
    private val context: Context
) {
    suspend operator fun invoke() {
        // A null source clears the button instead of drawing.
        if (sourceBitmap == null) {
            fragment.pairButton.setImageBitmap(null)
            return
        }

        var output: Bitmap? = sourceBitmap
        val tempBitmap: Bitmap = sourceBitmap
        if (blur) {
            output = withContext(Dispatchers.Default) {
                BlurBitmapTask(context, sourceBitmap)()
            }
        }
        // Crop bounds use the unblurred source's size while the pixels come from output, so the
        // blur must keep that size.
        val drawCenteredBitmap = DrawCenteredBitmap(output, tempBitmap)
        fragment.pairButton.setImageBitmap(fragment.getRoundBitmap(drawCenteredBitmap::drawCenteredBitmap))
    }
}
