/*
 * Draws the bitmaps in defaultIcon as a 3-by-3 grid. Each bitmap is scaled into a cell three
 * quarters the size of its slot, and the leftover width and height are split evenly into gaps.
 * When isDefault is false, each bitmap is enlarged by 25% around its cell's center.
 */
package com.norravo.ralvetra.icon_studio.view.icon_list

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class PreviewItemView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    val rowCount = 3
    val colCount = 3
    var defaultIcon: List<Bitmap>? = null
    var isDefault = false

    private val spacingRatio = 0.08f
    private val cellBounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var pro = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val save = canvas.save()
        // width / colCount is integer division before the 0.75 factor: a width of 300 gives 100 *
        // 0.75 = 75 pixels per cell, and spacingX = (300 - 225) / 4 = 18.75.
        val cellWidth = width / colCount * 0.75f
        val cellHeight = height / rowCount * 0.75f
        val spacingX = (width - cellWidth * colCount) / (colCount + 1)
        val spacingY = (height - cellHeight * rowCount) / (rowCount + 1)
        // One rectangle at the origin is reused for every cell; translation moves it into place.
        cellBounds.set(0, 0, cellWidth.toInt(), cellHeight.toInt())

        defaultIcon?.forEachIndexed { index, bitmap ->
            val x = spacingX + index % colCount * cellWidth + index % colCount * spacingX
            val y = spacingY + index / rowCount * cellHeight + index / rowCount * spacingY

            // The scale comes before the translate, so its pivot is given in view coordinates.
            // Restoring after each cell keeps transforms from accumulating.
            val save = canvas.save()
            if (!isDefault) {
                canvas.scale(1.25f, 1.25f, x + cellWidth / 2f, y + cellHeight / 2f)
            }
            canvas.translate(x, y)
            canvas.drawBitmap(bitmap, null, cellBounds, paint)
            canvas.restoreToCount(save)
        }

        canvas.restoreToCount(save)
    }

}
