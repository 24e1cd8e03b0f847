/*
 * Draws a horizontal progress bar from three drawables, in order: a background stretched over the
 * whole view, a foreground filled from the left edge in proportion to progress, and a thumb inside
 * the right end of that fill. Each setter stores its value and calls invalidate. onDraw then
 * recomputes all bounds from the current width and height on every pass.
 */
package com.norravo.common.viewlib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.norravo.common.viewlib.R

class CustomProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :

    View(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {

    /**
     * Read as a percentage of the view width: with a width of 400 px, a value of 25 gives a fill
     * 100 px wide.
     */
    var progress: Float = 0.0f
        set(value) {
            field = value
            invalidate()
        }

    var bgDrawable: Drawable? = resources.getDrawable(R.drawable.custom_progress_background, context.theme)
        set(value) {
            field = value
            invalidate()
        }

    var fgDrawable: Drawable? = resources.getDrawable(R.drawable.custom_progress_foreground, context.theme)
        set(value) {
            field = value
            invalidate()
        }

    var thumbDrawable: Drawable? = resources.getDrawable(R.drawable.custom_progress_thumb, context.theme)
        set(value) {
            field = value
            invalidate()
        }

    var thumbSize: Int = resources.getDimensionPixelSize(R.dimen.dp10)
        set(value) {
            field = value
            invalidate()
        }

    var thumbPadding: Int = resources.getDimensionPixelSize(R.dimen.dp3)
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        this.bgDrawable?.run {
            bounds = Rect(0, 0, width, height)
            draw(canvas)
        }

        // The filled part is never narrower than the thumb with its padding
        val progressSize = ((width / 100.0f) * progress).toInt().coerceAtLeast(thumbSize + 2 * thumbPadding)

        this.fgDrawable?.run {
            bounds = Rect(0, 0, progressSize, height)
            draw(canvas)
        }

        this.thumbDrawable?.run {
            // The thumb's right edge sits thumbPadding inside the end of the fill. With the 16 px
            // minimum fill, a thumb of 10 and a padding of 3, left is 3 and right is 13. The thumb
            // is centred vertically below.
            val left = progressSize - thumbPadding - thumbSize
            val top = (height - thumbSize) * 0.5f

            bounds = Rect(
                left,
                top.toInt(),
                left + thumbSize,
                (top + thumbSize).toInt()
            )
            draw(canvas)
        }
    }
}
