package com.android.launcher3.settings.wallpaper.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

internal class DrawCenteredBitmap(
    private val bitmap: Bitmap?,
    private val source: Bitmap
) {
    // Draws the centered square region of the source size into a size x size square
    fun drawCenteredBitmap(canvas: Canvas, paint: Paint, size: Int) {
        // The source rect is the largest square centered in the source. For example,
        // 1080x1920 gives top 420 and bottom 1500. bitmap must be non-null or this throws.
        val side = minOf(source.width, source.height)
        canvas.drawBitmap(
            bitmap!!,
            Rect(
                (source.width - side) / 2,
                (source.height - side) / 2,
                (source.width + side) / 2,
                (source.height + side) / 2
            ),
            Rect(0, 0, size, size),
            paint
        )
    }
}
