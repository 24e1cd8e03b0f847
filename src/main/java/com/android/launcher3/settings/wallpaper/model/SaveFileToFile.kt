/*
 * Writes a bitmap to a file as PNG on the IO dispatcher. It returns true only if compress reports
 * success and no exception is thrown.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveFileToFile(file: File, bitmap: Bitmap): Boolean =
    withContext(Dispatchers.IO) {
        try {
            val out = FileOutputStream(file)
            // The compress result becomes the return value once the stream is closed.
            val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
            compressed
        } catch (ignore: Exception) {
            false
        }
    }
