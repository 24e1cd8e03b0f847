/*
 * Draws an icon's foreground drawable in its own colors, over a long shadow made from a bitmap
 * copy when one can be made, and reports three quarters of the IconStyle width.
 */
package com.norravo.ralvetra.icon_studio.model.style

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.norravo.ralvetra.icon_studio.model.IconModel

open class NonAdaptiveStyle : IconStyle() {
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
        val bitmap = drawable.toBitmapOrNullSafety()
        bitmap?.let { bmp ->
            drawLongShadow(bmp, canvas, icon, size, bound)
        }
        // Removing any color filter keeps the drawable untinted.
        drawable.colorFilter = null
        val rect = Rect()
        // roundOut widens the bound to whole pixels, so 10.2 to 20.7 becomes 10 to 21.
        bound.roundOut(rect)
        drawable.bounds = rect
        drawable.draw(canvas)
    }

    override val style: Style get() {
        return Style.NON_ADAPTIVE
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
        // A base width of 100 becomes 75 here.
        return super.getWidth(
            icon,
            drawable,
            iconLabel,
            canvas,
            startX,
            startY,
            size,
            appColor
        ) * 0.75f
    }
}
