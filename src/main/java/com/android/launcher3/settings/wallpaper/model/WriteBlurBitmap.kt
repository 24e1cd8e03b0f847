/*
 * Blurs a bitmap with Utilities.getBlurBitmap and saves the result as PNG into the given file.
 * Returns that file on success, or null when compression fails.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import com.android.launcher3.Utilities
import java.io.File
import java.io.FileOutputStream

suspend fun WallpaperModel.writeBlurBitmap(
    blur: File,
    originalBitmap: Bitmap
): File? {
    val blurOutputStream = FileOutputStream(blur)
    // use closes the stream even if blurring or compressing throws, and the exception still
    // reaches the caller.
    val result = blurOutputStream.use {
        val blurBitmap = Utilities.getBlurBitmap(context, originalBitmap)
        blurBitmap.compress(Bitmap.CompressFormat.PNG, 100, blurOutputStream)
    }
    return if (result) {
        blur
    } else {
        null
    }
}
