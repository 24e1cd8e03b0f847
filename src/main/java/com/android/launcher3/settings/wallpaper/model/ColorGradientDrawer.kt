/*
 * Renders full-screen wallpaper bitmaps from one color: a flat fill, a light-to-dark vertical
 * gradient, or a gradient with a green cast at the top and gray at the bottom. Each method
 * allocates a new ARGB_8888 bitmap sized to displaySize divided by downSampleFactor, flattens the
 * input color over white, and draws into the bitmap. setDownSampleFactor changes only bitmaps made
 * after it is called. Drawing errors are printed, and the bitmap is still returned, possibly
 * blank.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils

class ColorGradientDrawer(private val displaySize: Point) {
    /**
     * Both display dimensions are divided by this with integer division, so 1080x2340 with factor
     * 2 gives 540x1170. A factor of 0 throws ArithmeticException when a bitmap is created.
     */
    private var downSampleFactor = 1
    fun makeSolidColor(colorCode: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            displaySize.x / downSampleFactor,
            displaySize.y / downSampleFactor,
            Bitmap.Config.ARGB_8888
        )
        try {
            val canvas = Canvas(bitmap)
            // Compositing over white turns a translucent input into the opaque color it would show
            // on white, so the fill leaves no transparent pixels.
            canvas.drawColor(ColorUtils.compositeColors(colorCode, Color.WHITE))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun makeToneColor(colorCode: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            displaySize.x / downSampleFactor,
            displaySize.y / downSampleFactor,
            Bitmap.Config.ARGB_8888
        )
        try {
            val canvas = Canvas(bitmap)
            val colorL =
                ColorUtils.compositeColors(colorCode, Color.WHITE)
            // The stops run top to bottom: colorL at alpha 127 over white (a tint), then colorL
            // itself, then colorL at alpha 127 over black (a shade). For pure red these are about
            // (255,128,128), (255,0,0) and (127,0,0).
            val colors = intArrayOf(
                ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(colorL, 127),
                    Color.WHITE
                ),
                colorL,
                ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(colorL, 127),
                    Color.BLACK
                )
            )

            val gd = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
            )
            gd.setBounds(0, 0, canvas.width, canvas.height)
            gd.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun makeVariantColor(colorCode: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            displaySize.x / downSampleFactor,
            displaySize.y / downSampleFactor,
            Bitmap.Config.ARGB_8888
        )
        try {
            val canvas = Canvas(bitmap)
            val colorL =
                ColorUtils.compositeColors(colorCode, Color.WHITE)
            // At alpha 240 the top stop stays mostly colorL with a slight green cast, while the
            // bottom stop mixes colorL about half and half with gray.
            val colors = intArrayOf(
                ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(colorL, 240),
                    Color.GREEN
                ),
                colorL,
                ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(colorL, 127),
                    Color.GRAY
                )
            )
            val gd = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
            )
            gd.setBounds(0, 0, canvas.width, canvas.height)
            gd.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun setDownSampleFactor(factor: Int) {
        downSampleFactor = factor
    }
}
