/*
 * Text view that, when showDivider is on, paints a filled strip along its bottom edge over the
 * drawn text. The strip's height comes from a dimension resource and its colour from a paint that
 * setDividerColor can replace.
 */
package app.widget2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norravo.common.viewlib.R

class DividerTextView(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var dividerPaint = Paint().apply {
        color = context.getColor(R.color.j)
    }

    private val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.c).toFloat()

    var showDivider: Boolean = false
        set(value) {
            field = value
            // Requests a redraw so the strip appears or disappears right away.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showDivider) {
            // Example: with a 40 px tall view and a 2 px divider, the rectangle spans y 38 to 40
            // across the full width.
            canvas.drawRect(
                0f, height.toFloat() - dividerHeight, width.toFloat(), height.toFloat(), dividerPaint
            )
        }
    }

    fun setDividerColor(color: Int) {
        dividerPaint = Paint().apply {
            this.color = color
        }
    }
}
