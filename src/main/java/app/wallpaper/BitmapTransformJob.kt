/*
 * Blurs the given bitmap by passing it, with its context, to LauncherUtils.blurBitmap.
 */
package app.wallpaper

import android.content.Context
import android.graphics.Bitmap

import launcher.category.LauncherUtils

class BitmapTransformJob(private val context: Context, private val bitmap: Bitmap) {
    fun transform(): Bitmap = LauncherUtils.blurBitmap(context, bitmap)
}
