/*
 * Computes Utilities.getBlurBitmap from the given bitmap on Dispatchers.Default, suspending the
 * caller, and then assigns the returned bitmap to the fragment's wallpaperImage.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.graphics.Bitmap
import com.android.launcher3.Utilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WallpaperImageLoader2(private val fragment: WallpaperHomeFragment, private val bitmap: Bitmap) {
    suspend fun load() {
        val blurBitmap = withContext(Dispatchers.Default) {
            Utilities.getBlurBitmap(fragment.context, bitmap)
        }
        // This executes in the caller's coroutine context after withContext resumes.
        fragment.wallpaperImage.setImageBitmap(blurBitmap)
    }
}
