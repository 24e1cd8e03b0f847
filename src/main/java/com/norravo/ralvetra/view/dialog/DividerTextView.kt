/*
 * Draws a bottom divider under a text view when showDivider is set. Its colour and thickness are
 * read from resources once, at construction.
 */
package com.norravo.ralvetra.view.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norravo.ralvetra.R

class DividerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val dividerPaint = Paint().apply {
        color = context.getColor(R.color.icon_pack_divider_color)
    }
    private val dividerHeight =
        context.resources.getDimensionPixelSize(R.dimen.divider_height).toFloat()

    var showDivider = false
        set(value) {
            field = value
            // Forces a redraw so the change shows at once.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showDivider) {
            // Fills the full width over the last dividerHeight pixels. For example, a height of 48
            // with a divider of 1 covers y from 47 to 48. It is drawn after the text, on top of
            // it.
            canvas.drawRect(
                0f,
                height - dividerHeight,
                width.toFloat(),
                height.toFloat(),
                dividerPaint
            )
        }
    }
}
