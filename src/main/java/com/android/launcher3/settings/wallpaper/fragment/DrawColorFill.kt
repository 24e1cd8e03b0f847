/*
 * Fills the whole size x size canvas with one parsed color, for use as a getRoundBitmap callback.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

internal class DrawColorFill(
    private val color: String
) {
    fun drawColor(canvas: Canvas, paint: Paint, size: Int) {
        // Throws IllegalArgumentException for an unrecognized color string.
        paint.color = Color.parseColor(color)
        canvas.drawRect(0f, 0f, size.toFloat(), size.toFloat(), paint)
    }
}
