/*
 * Sets left and right insets for grid items so outer columns sit against a fixed list padding and
 * inner columns share the gaps. The adapter position is shifted past leading unspaced items and
 * one optional unspaced slot, and its remainder by spanCount then picks the column. Only spanCount
 * 3 and 5 get insets; other counts, and all top and bottom insets, keep the zero the base class
 * sets.
 */
package com.norravo.ralvetra.theme_pack.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.isTablet
import com.norravo.ralvetra.R
import com.norravo.ralvetra.util.dpToPx

class ThemeGridSpaceDecoration(
    context: Context,
    private val spanCount: Int,
    private val startedSpacingIndex: Int,
    private val nativePosition: Int = -1,
) : RecyclerView.ItemDecoration() {
    private val listPadding = 12.dpToPx(context)
    val isLandscape = context.resources.getBoolean(R.bool.is_landscape)
    /**
     * Tablet and landscape sizes make each of five columns lose the same width: 12 + 2.4, 9.6 +
     * 4.8 and 7.2 + 7.2 each give 14.4 dp.
     */
    val edgeSpacing: Int =
        if (context.isTablet() || isLandscape) 2.4f.dpToPx(context) else 4.dpToPx(context)

    val innerSpacing: Int =
        if (context.isTablet() || isLandscape) 9.6f.dpToPx(context) else 8.dpToPx(context)

    val halfSpacing: Int =
        if (context.isTablet() || isLandscape) 4.8f.dpToPx(context) else 0
    val centerSpacing: Int =
        if (context.isTablet() || isLandscape) 7.2f.dpToPx(context) else 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Items before startedSpacingIndex and the item at nativePosition get no horizontal offsets;
        // the others are offset by their column within the row
        var position = parent.getChildViewHolder(view).absoluteAdapterPosition

        // A position of -1, given while an item has no adapter position, is not treated as leading
        // and is shifted like the others.
        if (position < startedSpacingIndex && position != -1) {
            outRect.left = 0
            outRect.right = 0
            return
        } else {
            position -= startedSpacingIndex
        }

        // nativePosition counts from startedSpacingIndex, not from the adapter start; items after
        // it step back one so the column pattern continues unbroken.
        if (nativePosition != -1 && position == nativePosition) {
            outRect.left = 0
            outRect.right = 0
            return
        }
        if (nativePosition != -1 && position > nativePosition) {
            position -= 1
        }
        when (spanCount) {
            3 -> {
                // With startedSpacingIndex 2 and nativePosition 4, adapter position 8 becomes 6,
                // then 5, and 5 % 3 = 2 puts it in the right column. On a phone each column gives
                // up 16 dp: 12 + 4 or 8 + 8.
                if (position % spanCount == 0) {
                    outRect.left = listPadding
                    outRect.right = edgeSpacing
                } else if (position % spanCount == spanCount - 1) {
                    outRect.right = listPadding
                    outRect.left = edgeSpacing
                } else {
                    outRect.right = innerSpacing
                    outRect.left = innerSpacing
                }
            }

            5 -> {
                // On a phone halfSpacing and centerSpacing are 0, so the middle column gets no
                // inset.
                when (position % spanCount) {
                    0 -> {
                        outRect.left = listPadding
                        outRect.right = edgeSpacing
                    }

                    1 -> {
                        outRect.left = innerSpacing
                        outRect.right = halfSpacing
                    }

                    2 -> {
                        outRect.right = centerSpacing
                        outRect.left = centerSpacing
                    }

                    3 -> {
                        outRect.left = halfSpacing
                        outRect.right = innerSpacing
                    }

                    4 -> {
                        outRect.right = listPadding
                        outRect.left = edgeSpacing
                    }
                }
            }
        }
    }
}
