package com.norravo.ralvetra.icon_studio.graphics

import android.graphics.Bitmap
import android.graphics.Color

/** Colours read from app icons (the icon studio's mono colour of an app). */
object ColorExtractor {
    /**
     * The colour of the hue most of the icon's coloured pixels share: opaque pixels are put in 36
     * hue bins (grey pixels, of little saturation or brightness, count only when nothing else is
     * there), and the average colour of the fullest bin is returned. A null or empty bitmap gives
     * black.
     */
    fun findDominantColorByHue(bitmap: Bitmap?): Int {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return Color.BLACK
        val count = IntArray(37)
        val sums = Array(37) { LongArray(3) }
        val hsv = FloatArray(3)
        val step = maxOf(1, maxOf(bitmap.width, bitmap.height) / 64)
        for (y in 0 until bitmap.height step step) for (x in 0 until bitmap.width step step) {
            val c = bitmap.getPixel(x, y)
            if (Color.alpha(c) < 128) continue
            Color.colorToHSV(c, hsv)
            val bin = if (hsv[1] < 0.15f || hsv[2] < 0.15f) 36 else (hsv[0] / 10f).toInt().coerceIn(0, 35)
            count[bin]++
            sums[bin][0] += Color.red(c).toLong(); sums[bin][1] += Color.green(c).toLong(); sums[bin][2] += Color.blue(c).toLong()
        }
        val best = (0 until 36).maxByOrNull { count[it] }?.takeIf { count[it] > 0 } ?: 36
        val n = count[best].takeIf { it > 0 } ?: return Color.BLACK
        return Color.rgb((sums[best][0] / n).toInt(), (sums[best][1] / n).toInt(), (sums[best][2] / n).toInt())
    }
}
