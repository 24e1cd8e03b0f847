/*
 * Yields a file holding a blurred PNG of the bitmap, written on the IO dispatcher, or the given
 * file unchanged when isBlur is true.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import com.android.launcher3.settings.wallpaper.model.getPathHomeWallpaper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallpaperModel.getBlurFile(
    isBlur: Boolean,
    original: File,
    originalBitmap: Bitmap
): File? {
    if (isBlur) return original
    return try {
        val blur = context.getPathHomeWallpaper(true)
        withContext(Dispatchers.IO) {
            writeBlurBitmap(blur, originalBitmap)
        }
    } catch (e: Exception) {
        // Any thrown exception becomes null, the same result writeBlurBitmap gives when
        // compression fails.
        null
    }
}
