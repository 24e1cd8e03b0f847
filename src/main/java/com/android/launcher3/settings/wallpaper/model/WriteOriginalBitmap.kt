/*
 * Saves a bitmap as PNG into the given file, overwriting what was there, and ignores whether
 * compression succeeded.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

suspend fun writeOriginalBitmap(
    original: File,
    originalBitmap: Bitmap
) {
    val outputStream = FileOutputStream(original)
    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    outputStream.close()
}
