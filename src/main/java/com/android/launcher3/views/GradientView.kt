/*
 * Produces a bitmap matching the scrim view's size from the blur launcher's drawable, returning
 * the cached mBlurBitmap while it is not recycled. A BitmapDrawable is scaled directly, while any
 * other drawable is first drawn at its intrinsic size. The result is then center-cropped to the
 * view size and the intermediate bitmap is recycled.
 */
package com.android.launcher3.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils

fun ScrimView.getMatchedBlurBitmap(): Bitmap? {
    // With zero width or height there is no target size, so null is returned.
    if (width != 0 && height != 0) {
        if(mBlurBitmap != null && !mBlurBitmap.isRecycled) return mBlurBitmap
        val bitmap: Bitmap
        val drawable = mBlurLauncher.drawable;

        when (drawable) {
            is BitmapDrawable -> {
                bitmap = Bitmap.createScaledBitmap(drawable.bitmap, width, height, false)
            }
            null -> {
                return null
            }
            else -> {
                bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val bitmapCanvas = Canvas(bitmap)
                drawable.draw(bitmapCanvas)
            }
        }
        val cropped = ThumbnailUtils.extractThumbnail(bitmap, width, height)
        // createScaledBitmap can return the drawable's own bitmap when the sizes already match, so
        // recycling is skipped then to leave the drawable intact.
        if (drawable !is BitmapDrawable || bitmap !== drawable.bitmap) bitmap.recycle()
        return cropped
    }
    return null
}
