/*
 * Draws an icon's foreground as a solid shape in the app color, over a long shadow. On Oreo and
 * newer, an adaptive drawable has only its foreground layer drawn, and any other drawable is drawn
 * whole. Both paths draw the shadow from a bitmap copy, tint through the shared matrix that
 * applyColorFilter fills, draw into the rounded-out bound and then clear the filter. getWidth
 * makes the same choice, keeping the base width for adaptive drawables and taking three quarters
 * otherwise.
 */
package com.norravo.ralvetra.icon_studio.model.style

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.RequiresApi
import com.android.launcher3.graphics.AdaptiveIconCaster
import com.android.launcher3.graphics.AdaptiveIconChecker
import com.android.launcher3.graphics.ForegroundDrawableAccessor
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.util.IconProviderUtilities

class SimpleStyle : IconStyle() {
    /**
     * Every applyColorFilter call resets and refills this matrix, so each tint replaces the last.
     */
    private val colorMatrix = ColorMatrix()
    /**
     * A 4x5 color matrix in row order. The red, green and blue rows ignore the source and output
     * only their offsets at indices 4, 9 and 14. The alpha row subtracts 0.18 of each source
     * channel, and index 18 scales source alpha.
     */
    private val colorTransform = floatArrayOf(
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        -0.18f, -0.18f, -0.18f, 1f, 0f
    )

    private fun applyColorFilter(drawable: Drawable?, color: Int, opacity: Float) {
        val r: Int = Color.red(color)
        val g: Int = Color.green(color)
        val b: Int = Color.blue(color)
        colorTransform[4] = r.toFloat()
        colorTransform[9] = g.toFloat()
        colorTransform[14] = b.toFloat()

        // With opacity 1, an opaque white pixel gets alpha 255 − 0.18·765 ≈ 117, while an opaque
        // black one keeps 255, so dark parts stay more solid than light ones.
        colorTransform[18] = opacity
        colorMatrix.reset()
        colorMatrix.set(colorTransform)

        // Both callers pass a non-null drawable, so the !! holds for them.
        drawable!!.colorFilter = ColorMatrixColorFilter(colorMatrix)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun drawForegroundAdaptive(
        icon: IconModel,
        drawable: AdaptiveIconDrawable?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,
        bound: RectF
    ) {
        // If the cast gave null or no foreground comes back, nothing is drawn, not even the
        // shadow.
        val foregroundDrawable = drawable?.let { ForegroundDrawableAccessor.getForeground(it) }
        foregroundDrawable?.let { fgDrawable ->
            val bitmap = fgDrawable.toBitmapOrNullSafety()
            bitmap?.let { bmp ->
                drawLongShadow(bmp, canvas, icon, size, bound)
            }
            applyColorFilter(fgDrawable, appColor, icon.foreground.fill.opacity)
            val rect = Rect()
            bound.roundOut(rect)
            fgDrawable.bounds = rect
            fgDrawable.draw(canvas)

            // Clearing the filter after drawing keeps the tint from staying on the drawable.
            fgDrawable.colorFilter = null
        }
    }

    private fun drawForegroundNoneAdaptive(
        icon: IconModel,
        drawable: Drawable?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,
        bound: RectF
    ) {
        if (drawable == null) return

        val bitmap = drawable.toBitmapOrNullSafety()
        bitmap?.let { bmp ->
            drawLongShadow(bmp, canvas, icon, size, bound)
        }
        applyColorFilter(drawable, appColor, icon.foreground.fill.opacity)
        val rect = Rect()
        bound.roundOut(rect)
        drawable.bounds = rect
        drawable.draw(canvas)
        drawable.colorFilter = null
    }

    override fun drawForegroundDrawable(
        icon: IconModel,
        drawable: Drawable,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,
        bound: RectF
    ) {
        // Older releases and non-adaptive drawables take the whole-drawable path.
        if (IconProviderUtilities.ATLEAST_OREO && AdaptiveIconChecker.isAdaptive(drawable)) {
            val fgDrawable: AdaptiveIconDrawable? = AdaptiveIconCaster.asAdaptive(drawable)
            drawForegroundAdaptive(
                icon,
                fgDrawable,
                canvas,
                startX,
                startY,
                size,
                appColor,
                bound
            )
        } else {
            drawForegroundNoneAdaptive(
                icon,
                drawable,
                canvas,
                startX,
                startY,
                size,
                appColor,
                bound
            )
        }
    }

    override val style: Style get() {
        return Style.SIMPLE
    }

    override fun getWidth(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ): Float {
        // This is the same test that drawForegroundDrawable uses, so adaptive foregrounds keep the
        // full width and others get 75% of it.
        return if (IconProviderUtilities.ATLEAST_OREO && AdaptiveIconChecker.isAdaptive(drawable)) {
            super.getWidth(
                icon,
                drawable,
                iconLabel,
                canvas,
                startX,
                startY,
                size,
                appColor
            )
        } else {
            super.getWidth(
                icon,
                drawable,
                iconLabel,
                canvas,
                startX,
                startY,
                size,
                appColor
            ) * .75f
        }
    }
}
