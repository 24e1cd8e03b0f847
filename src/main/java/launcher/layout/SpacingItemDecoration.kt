/*
 * Sets horizontal offsets for the items of a RecyclerView grid by column: outer columns get a wide
 * edge margin and inner columns get smaller gaps. Leading items and one optional gap item get no
 * horizontal offset, and the gap item is left out of the column count for items after it. Only
 * span counts 3 and 5 have patterns; with any other count, outRect keeps the zeros the base class
 * set.
 */
package launcher.layout

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.iconpack.dpToPx
import app.iconpack.floatDpToPx
import app.network.ResponseMapper
import app.util.isTabletLayout

/**
 * gapPosition is counted after the leading items, and -1 means there is no gap item.
 */
class SpacingItemDecoration(
    context: Context,
    private val spanCount: Int,
    private val leadingCount: Int,
    private val gapPosition: Int = -1
) : RecyclerView.ItemDecoration() {
    private val edgeSpacing: Int = dpToPx(12, context)
    /**
     * Tablet or small-window layouts use fractional dp values; otherwise halfGapSpacing and
     * centerSpacing are 0, so the middle of five columns gets no offset.
     */
    private val innerEdgeSpacing: Int = if (isTabletLayout(context) || ResponseMapper.isSmallWindow(context)) {
        floatDpToPx(2.4f, context)
    } else {
        dpToPx(4, context)
    }
    private val gapSpacing: Int = if (isTabletLayout(context) || ResponseMapper.isSmallWindow(context)) {
        floatDpToPx(9.6f, context)
    } else {
        dpToPx(8, context)
    }
    private val halfGapSpacing: Int = if (isTabletLayout(context) || ResponseMapper.isSmallWindow(context)) {
        floatDpToPx(4.8f, context)
    } else {
        0
    }
    private val centerSpacing: Int = if (isTabletLayout(context) || ResponseMapper.isSmallWindow(context)) {
        floatDpToPx(7.2f, context)
    } else {
        0
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation sets outRect to zero, so any side not assigned below stays 0.
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildViewHolder(view).absoluteAdapterPosition

        if (position < leadingCount && position != RecyclerView.NO_POSITION) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        var logicalPosition = position - leadingCount

        if (gapPosition != -1 && logicalPosition == gapPosition) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        // Example: with leadingCount 1, gapPosition 7 and spanCount 5, adapter position 9 becomes
        // logical 8 and then 7. That is column 2, which gets centerSpacing on both sides.
        if (gapPosition != -1 && logicalPosition > gapPosition) {
            logicalPosition -= 1
        }

        when (spanCount) {
            5 -> {
                when (logicalPosition % spanCount) {
                    0 -> {
                        outRect.left = edgeSpacing
                        outRect.right = innerEdgeSpacing
                    }

                    1 -> {
                        outRect.left = gapSpacing
                        outRect.right = halfGapSpacing
                    }

                    2 -> {
                        outRect.left = centerSpacing
                        outRect.right = centerSpacing
                    }

                    3 -> {
                        outRect.left = halfGapSpacing
                        outRect.right = gapSpacing
                    }

                    4 -> {
                        outRect.right = edgeSpacing
                        outRect.left = innerEdgeSpacing
                    }
                }
            }

            3 -> {
                when (logicalPosition % spanCount) {
                    0 -> {
                        outRect.left = edgeSpacing
                        outRect.right = innerEdgeSpacing
                    }

                    // With three columns the remainders are 0, 2 and 1, and the middle column, 1,
                    // gets gapSpacing on both sides.
                    spanCount - 1 -> {
                        outRect.right = edgeSpacing
                        outRect.left = innerEdgeSpacing
                    }

                    else -> {
                        outRect.left = gapSpacing
                        outRect.right = gapSpacing
                    }
                }
            }
        }
    }
}
