package com.android.launcher3.settings.wallpaper.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

internal class DrawCenteredBitmap(
    private val bitmap: Bitmap?,
    private val source: Bitmap
) {
    // Draws the vertically centered square region of the source size into a size x size square
    fun drawCenteredBitmap(canvas: Canvas, paint: Paint, size: Int) {
        // The source rect is the full width by a width-tall band centered vertically. For example,
        // 1080x1920 gives top 420 and bottom 1500. bitmap must be non-null or this throws.
        canvas.drawBitmap(
            bitmap!!,
            Rect(
                0,
                (source.height - source.width) / 2,
                source.width,
                (source.height + source.width) / 2
            ),
            Rect(0, 0, size, size),
            paint
        )
    }
}
