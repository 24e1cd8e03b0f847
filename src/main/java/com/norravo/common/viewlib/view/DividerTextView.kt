/*
 * Text view that paints a solid strip along its bottom edge, over the text it has just drawn,
 * whenever showDivider is true. The strip's colour and thickness come from resources, and the
 * colour can be replaced later.
 */
package com.norravo.common.viewlib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norravo.common.viewlib.R

class DividerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var showDivider: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var dividerPaint: Paint = Paint().also {
        it.color = context.getColor(R.color.divider_color)
    }

    private val dividerHeight =
        context.resources.getDimensionPixelSize(R.dimen.divider_height).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showDivider) {
            canvas.drawRect(
                0f,
                height - dividerHeight,
                width.toFloat(),
                height.toFloat(),
                dividerPaint
            )
        }
    }

    /**
     * Swaps in a fresh paint holding only the given colour, which onDraw uses on its following
     * draw passes.
     */
    fun setDividerColor(diverColor: Int) {
        dividerPaint = Paint().also { it.color = diverColor }
    }
}
