/*
 * Pairs a bitmap with the blur flag, treating a null flag as false.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import android.graphics.Bitmap

object PairWithBlurCombiner {
    fun combine(photo: Bitmap?, blur: Boolean?): Pair<Bitmap?, Boolean> {
        return Pair(photo, blur ?: false)
    }
}
