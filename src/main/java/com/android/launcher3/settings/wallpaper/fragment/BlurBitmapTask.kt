/*
 * Wraps Utilities.getBlurBitmap in a suspending invoke; ApplyPairButtonBitmap calls it on
 * Dispatchers.Default, and the result may be null.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.content.Context
import android.graphics.Bitmap
import com.android.launcher3.Utilities

internal class BlurBitmapTask(
    private val context: Context,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke(): Bitmap? =
        Utilities.getBlurBitmap(context, bitmap)
}
