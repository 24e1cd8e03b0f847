/*
 * Encodes a bitmap as PNG into the given file on the IO dispatcher. It returns compress's success
 * flag, or false when opening or writing the file throws.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveBlurToFile(blurFile: File, blurBitmap: Bitmap): Boolean =
    withContext(Dispatchers.IO) {
        try {
            val out = FileOutputStream(blurFile)
            // PNG is lossless, so the quality value 100 has no effect.
            val compressed = blurBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
            compressed
        } catch (ignore: Exception) {
            false
        }
    }
