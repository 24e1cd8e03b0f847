package com.elsanor.common.ai_lib.customView

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that can blur its text from a given line down (a locked prompt shows its first lines
 * and blurs the rest).
 */
class BlurTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    private var blurEnabled = false
    private var blurRadius = 10f
    private var startBlurLine = 0

    fun setBlurEnabled(enabled: Boolean) {
        blurEnabled = enabled
        // A blur mask filter is not drawn by hardware layers.
        setLayerType(if (enabled) LAYER_TYPE_SOFTWARE else LAYER_TYPE_NONE, null)
        invalidate()
    }

    fun isBlurEnabled(): Boolean = blurEnabled

    fun setBlurRadius(radius: Float) {
        blurRadius = radius
        invalidate()
    }

    fun setStartBlurLine(line: Int) {
        startBlurLine = line
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (!blurEnabled || layout == null || blurRadius <= 0f) {
            paint.maskFilter = null
            super.onDraw(canvas)
            return
        }
        val split = if (startBlurLine <= 0) 0
        else if (startBlurLine >= layout.lineCount) height
        else layout.getLineTop(startBlurLine) + totalPaddingTop - scrollY
        canvas.save()
        canvas.clipRect(0, 0, width, split)
        paint.maskFilter = null
        super.onDraw(canvas)
        canvas.restore()
        canvas.save()
        canvas.clipRect(0, split, width, height)
        paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        super.onDraw(canvas)
        canvas.restore()
        paint.maskFilter = null
    }
}
