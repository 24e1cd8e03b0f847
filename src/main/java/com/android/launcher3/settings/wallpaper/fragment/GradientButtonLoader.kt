/*
 * Draws a top-to-bottom oval gradient inside the canvas that fragment.getRoundBitmap passes in,
 * going from the parsed color string to gray, and sets the resulting bitmap on gradientButton.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable

internal class GradientButtonLoader(private val fragment: WallpaperHomeFragment, private val color: String) {
    suspend fun load() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // gradientButton is not updated.
        fragment.gradientButton.setImageBitmap(
            fragment.getRoundBitmap { canvas, _, size ->
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor(color), Color.GRAY)
                ).apply {
                    // The bounds cover the whole size-by-size canvas, so the oval fills it.
                    setBounds(0, 0, size, size)
                    shape = GradientDrawable.OVAL
                    draw(canvas)
                }
            })
    }
}
