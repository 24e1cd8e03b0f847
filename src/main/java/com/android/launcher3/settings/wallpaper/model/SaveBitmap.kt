/*
 * Writes the bitmap to the given file as PNG on the IO dispatcher and returns whether that
 * succeeded.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallpaperModel.saveBitmap(
    original: File,
    originalBitmap: Bitmap
): Boolean {
    return try {
        withContext(Dispatchers.IO) {
            writeBitmap(original, originalBitmap)
        }
    } catch (e: Exception) {
        // A thrown exception is reported as false.
        false
    }
}
