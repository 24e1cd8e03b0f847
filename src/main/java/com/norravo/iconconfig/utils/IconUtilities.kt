/*
 * Encodes a bitmap as PNG bytes, or null on IOException, first shrinking it to 512×512 when
 * width×height×4 exceeds 10,000,000.
 */
package com.norravo.iconconfig.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.IOException

fun flattenBitmap(bitmap: Bitmap): ByteArray? {
    var 要素数 = bitmap.width * bitmap.height * 4
    var bmp = bitmap
    val bytes: ByteArray?
    if (要素数 > 10000 * 1000) {
        // 2000×1500 gives 12,000,000 and is scaled; 1920×1080 gives 8,294,400 and is kept.
        bmp = Bitmap.createScaledBitmap(bitmap, 512, 512, false)
        要素数 = 1024 * 1024
    }
    val out = ByteArrayOutputStream(要素数)
    bytes = try {
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
        out.toByteArray()
    } catch (e: IOException) {
        null
    }
    return bytes
}
