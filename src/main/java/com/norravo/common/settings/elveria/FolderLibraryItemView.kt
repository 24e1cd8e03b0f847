/*
 * A RelativeLayout that paints its own background rectangle behind its children, optionally
 * clipped so the top corners, the bottom corners, or both are rounded. setCorners stores the
 * corner flags and rebuilds the clip path, and onLayout rebuilds it again whenever the bounds
 * change. Because the path cannot be built while the view has no size, corners set before the
 * first layout take effect only after onLayout. With no path, dispatchDraw fills the full
 * rectangle.
 */
package com.norravo.common.settings.elveria

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.graphics.withClip
import com.norravo.common.settings.R

class FolderLibraryItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.folder_library_corner_radius).toFloat()

    private var itemBackgroundColor: Int = context.getColor(R.color.folder_library_item_background)

    private var drawBackground: Boolean = true

    /**
     * The paint copies the colour once, so setItemBackgroundColor must update both the field and
     * the paint.
     */
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = itemBackgroundColor
    }

    /**
     * Stays null until a layout with a non-zero size, which means square corners until then.
     */
    private var clipPath: Path? = null

    private var roundedTop = false
    private var roundedBottom = false

    fun setDrawBackground(draw: Boolean) {
        drawBackground = draw
        invalidate()
    }

    fun setItemBackgroundColor(color: Int) {
        itemBackgroundColor = color
        backgroundPaint.color = color
        invalidate()
    }

    fun refresh() {
        invalidate()
    }

    fun setCorners(top: Boolean, bottom: Boolean) {
        roundedTop = top
        roundedBottom = bottom
        updateClipPath(top, bottom)
        invalidate()
    }

    private fun updateClipPath(top: Boolean, bottom: Boolean) {
        // Returns without touching clipPath, so any earlier path is kept while the size is zero.
        if (width <= 0 || height <= 0) return

        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val tlRadius = if (top) cornerRadius else 0f
        val trRadius = if (top) cornerRadius else 0f
        val brRadius = if (bottom) cornerRadius else 0f
        val blRadius = if (bottom) cornerRadius else 0f

        clipPath = Path().apply {
            // Radii come as x,y pairs for top-left, top-right, bottom-right, bottom-left; with top
            // true, bottom false and a radius of 16 the array is 16,16,16,16,0,0,0,0.
            addRoundRect(
                rectF,
                floatArrayOf(
                    tlRadius, tlRadius,
                    trRadius, trRadius,
                    brRadius, brRadius,
                    blRadius, blRadius
                ),
                Path.Direction.CW
            )
        }
    }

    /**
     * The background is drawn before super.dispatchDraw, so children render above it; the clip
     * applies only to the background, not to the children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (drawBackground) {
            val path = clipPath
            if (path != null) {
                canvas.withClip(path) {
                    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
                }
            } else {
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            }
        }

        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Using the stored flags keeps the rounded corners in step with the new width and height.
        if (changed) updateClipPath(roundedTop, roundedBottom)
    }

}
