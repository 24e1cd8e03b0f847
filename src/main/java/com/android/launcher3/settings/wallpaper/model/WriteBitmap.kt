/*
 * Compresses a bitmap into the given file as lossless PNG and returns whether compression
 * succeeded.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

suspend fun writeBitmap(
    original: File,
    originalBitmap: Bitmap
): Boolean {
    // Opening the stream creates or truncates the file, so the old contents are lost even if
    // compression then fails.
    val originalOutputStream = FileOutputStream(original)
    val originalResult =
        originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, originalOutputStream)
    originalOutputStream.close()
    return originalResult
}
