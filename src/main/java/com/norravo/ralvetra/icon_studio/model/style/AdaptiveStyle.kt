/*
 * Draws icons in the adaptive style by reusing NonAdaptiveStyle's drawing steps and, on Oreo or
 * later, drawing the separate layers of an AdaptiveIconDrawable. The background layer is clipped
 * to the inherited backgroundShapePath. The foreground layer feeds the inherited long shadow and
 * is drawn into the given bound. Drawables that are not adaptive fall back to the parent's
 * behaviour.
 */
package com.norravo.ralvetra.icon_studio.model.style

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable

import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.util.IconProviderUtilities

class AdaptiveStyle : NonAdaptiveStyle() {

    override val style: IconStyle.Style get() = IconStyle.Style.ADAPTIVE

    override fun drawBackgroundAfterShadow(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,

        ) {
        val background = icon.background
        // Only an app-colour fill paints the adaptive background layer; any other fill type makes
        // this step draw nothing.
        if (background.fill.colorType != IconModel.ColorType.APP_COLOR) {
            return
        }
        if (IconProviderUtilities.ATLEAST_OREO && drawable is AdaptiveIconDrawable) {
            // Saving before clipping lets restoreToCount undo the clip, so the shape clip does not
            // carry into later drawing steps.
            val restoreToCount = canvas.save()
            canvas.clipPath(backgroundShapePath)
            val backgroundDrawable = (drawable as AdaptiveIconDrawable).background
            backgroundDrawable?.let {
                val left = startX.toInt()
                val top = startY.toInt()
                backgroundDrawable.colorFilter = null
                backgroundDrawable.setBounds(left, top, left + size, size + top)
                val lastAlpha = it.alpha
                // Fill opacity in 0..1 becomes a 0..255 alpha, so 0.5 gives 127; the layer's
                // previous alpha is put back after drawing.
                backgroundDrawable.alpha = (background.fill.opacity * 255).toInt()
                backgroundDrawable.draw(canvas)
                backgroundDrawable.alpha = lastAlpha
            }
            canvas.restoreToCount(restoreToCount)
        }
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
        if (IconProviderUtilities.ATLEAST_OREO && drawable is AdaptiveIconDrawable) {
            val foregroundDrawable = (drawable as AdaptiveIconDrawable).foreground
            foregroundDrawable?.let {
                // This is null when the layer has no positive intrinsic size; then no long shadow
                // is drawn, but the layer is still painted.
                val foreground = it.toBitmapOrNullSafety()
                foreground?.let { foregroundBitmap ->
                    drawLongShadow(foregroundBitmap, canvas, icon, size, bound)
                }
                foregroundDrawable.colorFilter = null
                val bounds = Rect()
                // roundOut widens fractional edges outward, so RectF(10.2, 10.7, 50.1, 50.9)
                // becomes Rect(10, 10, 51, 51).
                bound.roundOut(bounds)
                foregroundDrawable.bounds = bounds
                foregroundDrawable.draw(canvas)
            }
        } else {
            super.drawForegroundDrawable(
                icon,
                drawable,
                iconLabel,
                canvas,
                startX,
                startY,
                size,
                appColor,
                bound
            )
        }
    }

    override fun getWidth(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,
    ): Float {
        if (IconProviderUtilities.ATLEAST_OREO && drawable is AdaptiveIconDrawable) {
            // For adaptive drawables the parent's width is divided by 0.75, so a parent width of
            // 48 becomes 64.
            return super.getWidth(icon, drawable, iconLabel, canvas, startX, startY, size, appColor) / 0.75f
        }
        return super.getWidth(icon, drawable, iconLabel, canvas, startX, startY, size, appColor)
    }
}
