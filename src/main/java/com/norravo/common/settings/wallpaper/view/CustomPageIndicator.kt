/*
 * Draws a horizontal row of dots on a rounded background and tints the selected dot and its scroll
 * neighbour by the page scroll offset. onLayout caches the centre and visibleRadius, which is how
 * many dots fit on each side of the centre dot. onDraw draws nothing until those values are
 * positive and itemsCount is above zero. When all dots fit they are centred as a block; otherwise
 * the selected dot follows the centre, the row is pinned to an edge near either end of the list,
 * and dots crossing the edges shrink. Callers set itemsCount and the colours, then call
 * setSelectedPage on each scroll step, which triggers the redraw.
 */
package com.norravo.common.settings.wallpaper.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.withScale
import com.norravo.common.settings.R
import app.imagepicker.dipIntToPx
import kotlin.math.abs

class CustomPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Pixel values are converted from dp once, at construction. visibleRadius is derived from them
     * only in onLayout.
     */
    var indicatorSize: Float = 4.dipIntToPx(context).toFloat()
    var indicatorSpace: Float = 4.dipIntToPx(context).toFloat()
    var backgroundRadius: Float = 16.dipIntToPx(context).toFloat()
    private var centerX = 0f
    private var centerY = 0f
    /**
     * Example: width 100px with size 8 and space 8 gives (50 - 4) / 16, which truncates to 2, so
     * up to 5 dots are drawn centred.
     */
    private var visibleRadius = 0
    var itemsCount = 0
    private var selectedIndex = 0
    /**
     * Fraction of the scroll from selectedIndex toward a neighbour. Its sign picks the neighbour
     * and its magnitude sets the colour blend.
     */
    private var selectedOffset = 0f
    var backgroundColorInt = context.getColor(R.color.t)
    var indicatorColor = context.getColor(R.color.i)
    var notSelectedIndicatorColor = context.getColor(R.color.j)

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Interpolates each ARGB channel linearly and truncates to Int. Ratio 0 gives c1 and ratio 1
     * gives c2; ratio 0.5 between alpha 0 and 255 gives 127.
     */
    @ColorInt
    private fun blendColor(@ColorInt c1: Int, @ColorInt c2: Int, ratio: Float): Int {
        val a = (Color.alpha(c1) + (Color.alpha(c2) - Color.alpha(c1)) * ratio).toInt()
        val r = (Color.red(c1) + (Color.red(c2) - Color.red(c1)) * ratio).toInt()
        val g = (Color.green(c1) + (Color.green(c2) - Color.green(c1)) * ratio).toInt()
        val b = (Color.blue(c1) + (Color.blue(c2) - Color.blue(c1)) * ratio).toInt()

        return Color.argb(a, r, g, b)
    }

    /**
     * Stores the scroll position and schedules onDraw with the new values.
     */
    fun setSelectedPage(index: Int, offset: Float) {
        selectedIndex = index
        selectedOffset = offset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemsCount <= 0 || centerX <= 0 || centerY <= 0 || visibleRadius <= 0) {
            return
        }
        paint.color = backgroundColorInt
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundRadius.toFloat(),
            backgroundRadius.toFloat(),
            paint
        )

        // A positive offset means scrolling toward the next page, otherwise the previous one. With
        // offset 0 the neighbour is selectedIndex - 1 and gets plain notSelectedIndicatorColor,
        // because its blend ratio is 0.
        val preferSelectedIndex = if (selectedOffset > 0) {
            selectedIndex + 1
        } else {
            selectedIndex - 1
        }
        // With offset 0.25 the selected dot is blended 75% toward indicatorColor and the neighbour
        // 25%, so the two colours cross over as the page scrolls.
        val preferSelectedOffset = 1 - abs(selectedOffset)
        val selectedColor =
            blendColor(notSelectedIndicatorColor, indicatorColor, preferSelectedOffset)
        val preferSelectedColor =
            blendColor(notSelectedIndicatorColor, indicatorColor, 1f - preferSelectedOffset)
        // Top edge shared by every dot, which centres them vertically.
        val h = centerY - indicatorSize / 2f
        // All indicators fit: draw them centered
        if ((visibleRadius * 2) + 1 >= itemsCount) {
            // left starts at the first dot's left edge so the block of dots and gaps is centred.
            // For 4 dots it ends at centerX - 2 * size - 1.5 * space, half of 4 * size + 3 *
            // space. For 3 dots it ends at centerX - 1.5 * size - space.
            val min = itemsCount / 2
            var left = if (itemsCount % 2 == 0) {
                centerX - indicatorSpace / 2f - (min * indicatorSize)
            } else {
                centerX - indicatorSize / 2f
            }
            left -= if (itemsCount % 2 == 0) {
                (min - 1) * indicatorSpace.toFloat()
            } else {
                min * (indicatorSize + indicatorSpace).toFloat()
            }
            for (index in 0 until itemsCount) {
                paint.color = when (index) {
                    selectedIndex -> {
                        selectedColor
                    }

                    preferSelectedIndex -> {
                        preferSelectedColor
                    }

                    else -> {
                        notSelectedIndicatorColor
                    }
                }
                canvas.drawOval(left, h, left + indicatorSize, h + indicatorSize, paint)
                left += indicatorSize + indicatorSpace
            }
            return
        }
        // Too many indicators: keep the selected one in view and shrink those cut by the edges
        var selectedIndicatorLeft =
            (-(selectedOffset * (indicatorSize + indicatorSpace)) + centerX) - (indicatorSize / 2f)
        // The selected dot sits at the centre, shifted against the scroll offset.
        // selectedIndicatorRight is where the last dot would end with that placement, and
        // selectedIndicatorCanBeLeft is where the first dot would start.
        val selectedIndicatorRight =
            selectedIndicatorLeft + indicatorSize + (((itemsCount - 1) - selectedIndex) * (indicatorSize + indicatorSpace))
        val selectedIndicatorCanBeLeft =
            selectedIndicatorLeft - selectedIndex * (indicatorSize + indicatorSpace)
        // Near the end of the list the row shifts right so the last dot ends at width - space,
        // leaving no empty gap. Near the start it shifts left so the first dot begins at space.
        // Otherwise the selected dot stays centred.
        if (selectedIndicatorRight <= width - indicatorSpace) {
            selectedIndicatorLeft += width - indicatorSpace - selectedIndicatorRight
        } else if (selectedIndicatorCanBeLeft >= indicatorSpace) {
            selectedIndicatorLeft -= selectedIndicatorCanBeLeft - indicatorSpace
        }
        paint.color = selectedColor
        canvas.drawOval(
            selectedIndicatorLeft,
            h,
            selectedIndicatorLeft + indicatorSize,
            h + indicatorSize,
            paint
        )
        var left = selectedIndicatorLeft + indicatorSize + indicatorSpace
        // Dots to the right are drawn until one lies wholly past width - space / 2. A scale of -1
        // marks a full-size dot.
        for (index in selectedIndex + 1 until itemsCount) {
            val color: Int
            val scale: Float
            when {
                // The neighbour being scrolled to is drawn full size wherever it falls.
                index == preferSelectedIndex -> {
                    color = preferSelectedColor
                    scale = -1f
                }

                left + indicatorSize <= width - indicatorSpace / 2f -> {
                    color = notSelectedIndicatorColor
                    scale = -1f
                }

                // A dot straddling the edge shrinks by the share that overflows, pivoting on its
                // left edge. With width 100, size 8 and space 8 the edge is at 96, so a dot at
                // left 92 overflows by 4 and is drawn at scale 0.5.
                left + indicatorSize > width - indicatorSpace / 2f && left <= width - indicatorSpace / 2f -> {
                    color = notSelectedIndicatorColor
                    scale =
                        (1f - (((left + indicatorSize) - (width - indicatorSpace / 2f)) / indicatorSize))
                            .coerceIn(0f, 1f)
                }

                else -> {
                    break
                }
            }
            paint.color = color
            if (scale == -1f) {
                canvas.drawOval(left, h, left + indicatorSize, h + indicatorSize, paint)
            } else {
                canvas.withScale(scale, scale, left, h + indicatorSize / 2) {
                    canvas.drawOval(left, h, left + indicatorSize, h + indicatorSize, paint)
                }
            }
            left += indicatorSize + indicatorSpace
        }
        left = selectedIndicatorLeft - indicatorSize - indicatorSpace
        // Mirrors the right-hand loop, walking left from the selected dot with the edge at space /
        // 2.
        for (index in selectedIndex - 1 downTo 0) {
            val color: Int
            val scale: Float
            when {
                index == preferSelectedIndex -> {
                    color = preferSelectedColor
                    scale = -1f
                }

                left >= indicatorSpace / 2f -> {
                    color = notSelectedIndicatorColor
                    scale = -1f
                }

                // Scale is the share still inside the left edge, pivoting on the dot's right edge.
                // With size 8 and space 8 the edge is at 4, so a dot at left 0 gives (0 - (4 - 8))
                // / 8 = 0.5.
                left < indicatorSpace / 2f && left + indicatorSize >= indicatorSpace / 2f -> {
                    color = notSelectedIndicatorColor
                    scale =
                        ((left - (indicatorSpace / 2f - indicatorSize)) / indicatorSize).coerceIn(
                            0f,
                            1f
                        )
                }

                else -> {
                    break
                }
            }
            paint.color = color
            if (scale == -1f) {
                canvas.drawOval(left, h, left + indicatorSize, h + indicatorSize, paint)
            } else {
                canvas.withScale(scale, scale, left + indicatorSize, h + indicatorSize / 2) {
                    canvas.drawOval(left, h, left + indicatorSize, h + indicatorSize, paint)
                }
            }
            left -= indicatorSize + indicatorSpace
        }

    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Geometry is recomputed only when the bounds change. visibleRadius subtracts the centre
        // dot's half width before dividing by the dot pitch.
        if (!changed) {
            return
        }
        centerX = width / 2f
        centerY = height / 2f
        visibleRadius = ((centerX - indicatorSize / 2f) / (indicatorSize + indicatorSpace)).toInt()
    }
}
