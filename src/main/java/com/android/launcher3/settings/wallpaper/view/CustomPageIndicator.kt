/*
 * Draws a page indicator as a rounded background with a row of circular dots. The highlight color
 * fades between the current dot and its neighbor as updatePosition reports the scroll offset.
 * onLayout computes the center and how many dot slots fit on each side (range), and onDraw waits
 * until these and itemsCount are positive. When all dots fit, they form a fixed centered row.
 * Otherwise the current dot stays near the center and the row scrolls with the offset, clamped at
 * both ends, with dots crossing an edge shrunk and further ones skipped.
 */
package com.android.launcher3.settings.wallpaper.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withScale
import com.android.launcher3.settings.changed_app_icon.extention.dpToPx
import com.norravo.ralvetra.R
import kotlin.math.abs

class CustomPageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Dot diameter and gap in pixels. range is derived from them only in onLayout, so a change
     * made after layout takes effect at the next layout that changes the bounds.
     */
    var indicatorSize = 8.dpToPx(context).toFloat()
    var indicatorSpace = 6.dpToPx(context).toFloat()
    var backgroundRadius = 16.dpToPx(context).toFloat()
    /**
     * Background pill, selected dot and other dots. The current dot blends from the selected color
     * toward the unselected one as the offset grows.
     */
    var backgroundColorInt = context.getColor(R.color.wallpaper_indicator_background)
    var indicatorColor = context.getColor(com.calranix.banner.R.color.black)
    var notSelectedIndicatorColor = context.getColor(R.color.not_selected_indicator)
    private val paint = Paint()

    /**
     * Setting this alone does not redraw; the next updatePosition or invalidate picks it up.
     */
    var itemsCount: Int = 0
    private var position: Int = 0
    private var positionOffset: Float = 0f
    private var middleX: Float = 0f
    private var middleY: Float = 0f
    /**
     * Number of whole dot pitches that fit between the center and one edge; set in onLayout.
     */
    private var range = 0

    init {
        paint.isAntiAlias = true
    }

    /**
     * Linear per-channel blend from this color to other. Offset 0 keeps this color and 1 gives
     * other; 0.5 between alpha 0 and 255 gives 127 after truncation.
     */
    private fun Int.withArgbOffset(other: Int, offset: Float): Int {
        val a = Color.alpha(this) + (Color.alpha(other) - Color.alpha(this)) * offset
        val r = Color.red(this) + (Color.red(other) - Color.red(this)) * offset
        val g = Color.green(this) + (Color.green(other) - Color.green(this)) * offset
        val b = Color.blue(this) + (Color.blue(other) - Color.blue(this)) * offset
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn before a layout has set the center and range, or when there are no
        // items.
        if (itemsCount <= 0 || middleX <= 0 || middleY <= 0 || range <= 0) return

        paint.color = backgroundColorInt
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundRadius,
            backgroundRadius,
            paint
        )


        // The neighbor being scrolled toward: the right one for a positive offset, otherwise the
        // left one, which at offset 0 is position - 1.
        val nextOffset = if (positionOffset > 0) position + 1 else position - 1
        val nextPositionOffset = 1 - abs(positionOffset)

        // With offset 0.3 the current dot is 70% of the way to indicatorColor and the neighbor
        // 30%, so the highlight moves across as the offset grows. At offset 0 the neighbor stays
        // fully unselected.
        val currentColor = notSelectedIndicatorColor.withArgbOffset(indicatorColor, 1f - positionOffset)
        val nextColor = notSelectedIndicatorColor.withArgbOffset(indicatorColor, 1f - nextPositionOffset)

        val y = middleY - indicatorSize / 2f
        val startX: Float
        // Every dot fits within the 2*range+1 visible slots, so the row is static and centered.
        // For example, width 200, size 16 and space 12 give range 3, enough for up to 7 dots.
        if (range * 2 + 1 >= itemsCount) {
            var startXTemp = (itemsCount / 2).toFloat()
            // Centers the row on middleX. With middleX 100, size 16 and space 12, four dots start
            // at 94 - 32 - 12 = 50, so the center falls in the gap between dots two and three.
            // Three dots start at 100 - 8 - 16 - 12 = 64.
            startXTemp = if (itemsCount % 2 == 0) {
                (middleX - indicatorSpace / 2f) - startXTemp * indicatorSize - (startXTemp - 1) * indicatorSpace
            } else {
                middleX - indicatorSize / 2f - startXTemp * indicatorSize - startXTemp * indicatorSpace
            }
            startX = startXTemp
            var currentX = startX
            for (i in 0 until itemsCount) {
                paint.color = when (i) {
                    position -> currentColor
                    nextOffset -> nextColor
                    else -> notSelectedIndicatorColor
                }
                canvas.drawOval(
                    currentX,
                    y,
                    currentX + indicatorSize,
                    y + indicatorSize,
                    paint
                )
                currentX += indicatorSize + indicatorSpace
            }
            return
        }

        // Scrolling case: the current dot is centered and slides left by the offset fraction of
        // one pitch.
        startX = (-(positionOffset * (indicatorSize + indicatorSpace)) + middleX -
                (indicatorSize / 2f))

        // Where dot 0 would start and where the last dot would end if the row were laid out from
        // startX.
        val leftOfFirst = startX - position * (indicatorSize + indicatorSpace)
        val rightOfLast = startX + indicatorSize +
                (itemsCount - 1 - position) * (indicatorSize + indicatorSpace)

        // Clamps the row to the edges. If the last dot would end before width - indicatorSpace,
        // the row shifts right to end there. Otherwise, if dot 0 would start after indicatorSpace,
        // it shifts left to start there.
        val drawStartX = when {
            rightOfLast <= width - indicatorSpace -> startX + (width - indicatorSpace - rightOfLast)
            leftOfFirst >= indicatorSpace -> startX - (leftOfFirst - indicatorSpace)
            else -> startX
        }

        paint.color = currentColor
        canvas.drawOval(
            drawStartX,
            y,
            drawStartX + indicatorSize,
            y + indicatorSize,
            paint
        )

        // Walks right from the current dot until a dot no longer reaches inside width -
        // indicatorSpace / 2.
        var currentX = drawStartX + indicatorSize + indicatorSpace
        for (i in position + 1 until itemsCount) {
            var currentScale: Float? = null
            val color = when {
                // The neighbor always gets its blended color at full size, even past the limit.
                i == nextOffset -> {
                    nextColor
                }
                (currentX + indicatorSize) <= width - indicatorSpace / 2f -> {
                    notSelectedIndicatorColor
                }
                (currentX + indicatorSize) > width - indicatorSpace / 2f
                        && (currentX) <= width - indicatorSpace / 2f -> {
                    // A dot crossing the right limit shrinks by its overhang. With width 200, size
                    // 16 and space 12 the limit is 194, so a dot at x 186 overhangs by 8 and is
                    // drawn at scale 0.5.
                    val delta = currentX + indicatorSize - (width - indicatorSpace / 2f)
                    currentScale = (1f - delta / indicatorSize).coerceIn(0f, 1f)
                    notSelectedIndicatorColor
                }
                else -> break
            }

            paint.color = color
            if (currentScale == null) {
                canvas.drawOval(
                    currentX,
                    y,
                    currentX + indicatorSize,
                    y + indicatorSize,
                    paint
                )
            } else {
                // Scales around the dot's left edge at mid-height, so it shrinks toward the inside
                // of the view.
                canvas.withScale(currentScale, currentScale, currentX, y + indicatorSize / 2f) {
                    canvas.drawOval(
                        currentX,
                        y,
                        currentX + indicatorSize,
                        y + indicatorSize,
                        paint
                    )
                }
            }
            currentX += indicatorSize + indicatorSpace
        }
        // Mirror pass to the left of the current dot, with the limit at indicatorSpace / 2.
        currentX = drawStartX - indicatorSize - indicatorSpace
        for (i in position - 1 downTo 0) {
            var currentScale: Float? = null
            val color = when {
                i == nextOffset -> {
                    nextColor
                }
                currentX >= indicatorSpace / 2f -> {
                    notSelectedIndicatorColor
                }
                (currentX) < indicatorSpace / 2f
                        && currentX + indicatorSize >= indicatorSpace / 2f -> {
                    // A dot at x -2 with size 16 and space 12 still reaches 14, past the limit of
                    // 6. Then delta = -2 - (6 - 16) = 8, which gives scale 0.5.
                    val delta = currentX - (indicatorSpace / 2f - indicatorSize)
                    currentScale = (delta / indicatorSize).coerceIn(0f, 1f)
                    notSelectedIndicatorColor
                }
                else -> break
            }

            paint.color = color
            if (currentScale == null) {
                canvas.drawOval(
                    currentX,
                    y,
                    currentX + indicatorSize,
                    y + indicatorSize,
                    paint
                )
            } else {
                // Pivots on the dot's right edge, so it shrinks toward the inside of the view.
                canvas.withScale(
                    currentScale,
                    currentScale,
                    currentX + indicatorSize,
                    y + indicatorSize / 2f
                ) {
                    canvas.drawOval(
                        currentX,
                        y,
                        currentX + indicatorSize,
                        y + indicatorSize,
                        paint
                    )
                }
            }
            currentX -= indicatorSize + indicatorSpace
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Center and range are recomputed only when the bounds change.
        if (changed) {
            middleX = width / 2f
            middleY = height / 2f
            range = ((middleX - indicatorSize / 2f) / (indicatorSize + indicatorSpace)).toInt()
        }
    }

    /**
     * Stores the page and the signed fraction toward its neighbor, then schedules a redraw.
     */
    fun updatePosition(position: Int, offset: Float) {
        this.position = position
        positionOffset = offset
        invalidate()
    }

}
