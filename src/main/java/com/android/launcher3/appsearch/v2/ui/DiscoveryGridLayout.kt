/*
 * Lays out child views in a fixed two-column grid, inflating one child per item from a single
 * layout resource and handing each to a caller-supplied binder. setItems records the layout
 * resource, clears all children, inflates and binds at most 25 items, then requests layout.
 * onMeasure gives every child the same exact width and sums row heights, where a row's height is
 * its tallest child. onLayout repeats the same width formula and row stepping, so positions match
 * the measured size. Gaps between columns and rows are 8dp, converted to pixels at construction.
 */
package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import kotlin.math.max

class DiscoveryGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Every width and row calculation divides by this; with 2 columns, children at even indices
     * start a new row.
     */
    private val columnCount = 2
    /**
     * Items beyond this count are dropped by setItems without being inflated.
     */
    private val maxItems = 25
    /**
     * Converted once from dp using the display density and truncated to whole pixels; for example,
     * density 2.5 gives 8 * 2.5 = 20 px.
     */
    private val horizontalSpacing = dpToPx(8)
    private val verticalSpacing = dpToPx(8)

    /**
     * Zero means no layout resource has been set; setItems raises an error if it would inflate
     * while this is still zero.
     */
    private var itemLayoutRes: Int = 0

    /**
     * Called once per inflated view with the item and its index in the list, before the view is
     * added to the grid.
     */
    interface ItemBinder<T> {
        fun bind(view: View, item: T, position: Int)
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Column width is the padded width minus one gap per column boundary, split evenly; for
        // example, 1000 px of content with 20 px spacing gives (1000 - 20) / 2 = 490 px, and
        // integer division drops any odd pixel.
        val contentWidth = r - l - paddingLeft - paddingRight
        val childWidth =
            (contentWidth - horizontalSpacing * (columnCount - 1)) / columnCount

        var currentX: Int = paddingLeft
        var currentY: Int = paddingTop
        var rowHeight = 0

        for (index in 0..<childCount) {
            val child = getChildAt(index)

            // Every second child wraps to the left edge and moves down by the tallest child of the
            // row just finished plus the row gap.
            if (index % columnCount == 0 && index != 0) {
                currentX = paddingLeft
                currentY += rowHeight + verticalSpacing
                rowHeight = 0
            }

            // Children keep their measured height, so in a row of unequal heights the shorter
            // child leaves empty space below it.
            val childHeight = child.measuredHeight
            child.layout(
                currentX,
                currentY,
                currentX + childWidth,
                currentY + childHeight
            )

            rowHeight = max(rowHeight.toDouble(), childHeight.toDouble()).toInt()
            currentX += childWidth + horizontalSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val containerWidth = MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = containerWidth - paddingLeft - paddingRight
        val childWidth =
            (contentWidth - horizontalSpacing * (columnCount - 1)) / columnCount

        var totalHeight = paddingTop + paddingBottom
        var rowHeight = 0

        for (index in 0..<childCount) {
            val child = getChildAt(index)

            // Width is forced to the column width and height is unconstrained, so each child
            // reports its natural height.
            measureChild(
                child,
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.UNSPECIFIED
            )

            // A row's height is added only when the next row starts, so the first child adds 0 and
            // the last row is added after the loop. Heights 40, 60 and 30 with 20 px spacing add
            // 60 + 20 at index 2 and then 30 at the end, for 110 plus padding.
            if (index % columnCount == 0) {
                if (index != 0) totalHeight += verticalSpacing
                totalHeight += rowHeight
                rowHeight = child.measuredHeight
            } else {
                rowHeight = max(rowHeight.toDouble(), child.measuredHeight.toDouble())
                    .toInt()
            }
        }

        totalHeight += rowHeight

        // Width takes the full spec size whatever its mode; height is the summed rows, limited or
        // replaced by the parent's spec through resolveSize.
        setMeasuredDimension(
            containerWidth,
            resolveSize(totalHeight, heightMeasureSpec)
        )
    }

    @JvmOverloads
    fun setItemLayout(@LayoutRes itemLayoutRes: Int) {
        this.itemLayoutRes = itemLayoutRes
    }

    @JvmOverloads
    fun <T> setItems(
        @LayoutRes itemLayoutRes: Int,
        items: List<T>,
        binder: ItemBinder<T>
    ) {
        this.itemLayoutRes = itemLayoutRes
        this.setItems<T>(items, binder)
    }

    private fun <T> setItems(items: List<T>, binder: ItemBinder<T>) {
        // Existing children are discarded on every call, so views are never reused across updates.
        removeAllViews()

        items.take(maxItems).forEachIndexed { index, item ->
            if (itemLayoutRes == 0) {
                error("Call fun setItemLayout(...) before calling setItems()")
            }

            // Inflated with this grid as parent but not attached, so the grid's layout params
            // apply; addView attaches it after binding.
            val view = LayoutInflater.from(context).inflate(
                itemLayoutRes,
                this,
                false
            )

            binder.bind(view, item, index)
            addView(view)
        }

        requestLayout()
    }
}
