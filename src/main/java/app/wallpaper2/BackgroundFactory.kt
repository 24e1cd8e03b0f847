/*
 * Builds full-screen background bitmaps, either a flat color or a three-stop vertical gradient, at
 * the display size divided by scale. Each input color is first composited over white, so
 * translucent colors come out as lighter opaque tints. Drawing errors are printed and the bitmap
 * is returned as it is.
 */
package app.wallpaper2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

class BackgroundFactory(private val displaySize: Point) {


    /**
     * Divisor for both dimensions; setScale must run before a create call to affect it. For
     * example, 1080×2400 with scale 2 gives 540×1200; scale 0 throws on the division, and a
     * quotient of 0 makes createBitmap throw, both outside the try.
     */
    private var scale: Int = 1
    fun createSolidBitmap(@ColorInt color: Int): Bitmap {
        val bmp = Bitmap.createBitmap(
            displaySize.x/scale,
            displaySize.y/scale,
            Bitmap.Config.ARGB_8888
        )

        try {
            val canvas = Canvas(bmp)
            canvas.drawColor(ColorUtils.compositeColors(color, Color.WHITE))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }

    fun createGradientBitmap(@ColorInt color: Int): Bitmap {
        val bmp = Bitmap.createBitmap(
            displaySize.x/scale,
            displaySize.y/scale,
            Bitmap.Config.ARGB_8888
        )

        try {
            val canvas = Canvas(bmp)

            val baseColor = ColorUtils.compositeColors(color, Color.WHITE)
            // The top stop is the base at alpha 127 over white (a paler tint), the middle is the
            // base itself, and the bottom is the base at alpha 127 over black (a darker shade).
            val colors = intArrayOf(
                ColorUtils.compositeColors(ColorUtils.setAlphaComponent(baseColor, 127), Color.WHITE),
                baseColor,
                ColorUtils.compositeColors(ColorUtils.setAlphaComponent(baseColor, 127), Color.BLACK)
            )
            val grad = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            grad.setBounds(0,0, canvas.width, canvas.height)
            grad.draw(canvas)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }

    fun createAccentGradientBitmap(@ColorInt color: Int): Bitmap {
        val bmp = Bitmap.createBitmap(
            displaySize.x/scale,
            displaySize.y/scale,
            Bitmap.Config.ARGB_8888
        )

        try {
            val canvas = Canvas(bmp)

            val baseColor = ColorUtils.compositeColors(color, Color.WHITE)
            // Same three-stop layout, but the top is tinted toward green at alpha 240 and the
            // bottom is blended toward gray.
            val colors = intArrayOf(
                ColorUtils.compositeColors(ColorUtils.setAlphaComponent(baseColor, 240), Color.GREEN),
                baseColor,
                ColorUtils.compositeColors(ColorUtils.setAlphaComponent(baseColor, 127), Color.GRAY)
            )
            val grad = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            grad.setBounds(0,0, canvas.width, canvas.height)
            grad.draw(canvas)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }

    fun setScale(scale: Int){
        this.scale = scale
    }
}
