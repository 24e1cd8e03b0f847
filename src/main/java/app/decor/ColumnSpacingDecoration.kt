/*
 * Sets left and right insets on grid cells for three- or five-span layouts, giving outer columns a
 * wide edge margin and inner columns smaller gaps. Header rows and an optional separator row get
 * no horizontal inset. Positions after the separator are shifted down by one so the column math
 * skips it. All sizes are computed once, with one set for normal phones and another for tablet or
 * large-screen configurations.
 */
package app.decor

import app.iconpack.dpToPx
import app.util.isTabletLayout
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.R

/**
 * Decorates spacing between columns
 */
class ColumnSpacingDecoration(
        context: Context,
        private val spanCount: Int,
        private val headerCount: Int,
        private val separatorPosition: Int = -1
) : RecyclerView.ItemDecoration() {

    private val outerPadding = dpToPx(12, context)
    /**
     * True only when the context is neither a tablet layout nor flagged by the large-screen
     * boolean resource; it selects between the two dp sets below.
     */
    private val normalDevice = !context.isTabletLayout() && !context.resources.getBoolean(R.bool.is_large_screen)

    private val leftRight1 = if (normalDevice) dpToPx(4, context) else dpToPx(2.4F, context)
    private val leftRight2 = if (normalDevice) dpToPx(8, context) else dpToPx(9.6F, context)
    private val center3 = if (normalDevice) 0 else dpToPx(4.8F, context)

    /**
     * Same value for every span count: 0 on normal devices, otherwise 7.2 dp, used only by the
     * middle cell of a five-column row.
     */
    private val center5 = when (spanCount) {
        else -> if (normalDevice) 0 else dpToPx(7.2F, context)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapterPosition = parent.getChildViewHolder(view).absoluteAdapterPosition
        if (adapterPosition < headerCount && adapterPosition != RecyclerView.NO_POSITION) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        // Index among non-header items; separatorPosition is compared against this, not against
        // the adapter position.
        val itemPosition = adapterPosition - headerCount
        if (separatorPosition != -1 && itemPosition == separatorPosition) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        // Example: headerCount 1, separatorPosition 4, adapter position 7 gives itemPosition 6 and
        // fixedPosition 5, so with three spans it lands in column 2, the last column.
        val fixedPosition = if (separatorPosition != -1 && itemPosition > separatorPosition) {
            itemPosition - 1
        } else {
            itemPosition
        }

        // Only span counts 3 and 5 set insets; any other count leaves the rect as the base call
        // set it, and top and bottom are never set here.
        when (spanCount) {
            3 -> {
                val col = fixedPosition % spanCount

                when (col) {
                    0 -> {
                        outRect.left = outerPadding
                        outRect.right = leftRight1
                    }
                    spanCount - 1 -> {
                        outRect.right = outerPadding
                        outRect.left = leftRight1
                    }
                    else -> {
                        outRect.left = leftRight2
                        outRect.right = leftRight2
                    }
                }
            }
            5 -> {
                val col = fixedPosition % spanCount
                when (col) {
                    0 -> {
                        outRect.left = outerPadding
                        outRect.right = leftRight1
                    }
                    1 -> {
                        outRect.left = leftRight2
                        outRect.right = center3
                    }
                    2 -> {
                        outRect.left = center5
                        outRect.right = center5
                    }
                    3 -> {
                        outRect.left = center3
                        outRect.right = leftRight2
                    }
                    4 -> {
                        outRect.right = outerPadding
                        outRect.left = leftRight1
                    }
                }
            }
        }
    }
}
