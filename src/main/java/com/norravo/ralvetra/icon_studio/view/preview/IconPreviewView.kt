/*
 * Draws one bitmap scaled into the view, or a white square placeholder when no bitmap is set.
 * isDefault shrinks the drawing area to three quarters of each dimension and centres it. Both
 * fields are plain properties, so changing them does not redraw the view until it is invalidated.
 */
package com.norravo.ralvetra.icon_studio.view.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class IconPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
    ) : View(context, attrs) {

    var defaultIcon: Bitmap? = null
    var isDefault: Boolean = false

    private val iconBounds = Rect()
    private val defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The save/restore pair undoes the translations below once drawing finishes.
        canvas.save()

        if (isDefault) {
            // Example: a 100×80 view gives 75×60 bounds, shifted right by 12.5 and down by 10.
            val iconWidth = width * 0.75f
            val iconHeight = height * 0.75f
            iconBounds.set(0, 0, iconWidth.toInt(), iconHeight.toInt())
            canvas.translate((width - iconWidth) / 2, (height - iconHeight) / 2)
        } else {
            iconBounds.set(0, 0, width, height)
        }

        val icon = defaultIcon
        if (icon != null) {
            canvas.drawBitmap(icon, null, iconBounds, defaultPaint)
        } else {
            // Without a bitmap the placeholder is always sized to 75% of each dimension, whatever
            // isDefault is.
            val iconWidth = width * 0.75f
            val iconHeight = height * 0.75f
            iconBounds.set(0, 0, iconWidth.toInt(), iconHeight.toInt())
            canvas.translate((width - iconWidth) / 2, (height - iconHeight) / 2)
            canvas.drawRect(iconBounds, defaultPaint)
        }
        canvas.restore()
    }
}
