/*
 * Sets horizontal offsets for grid items in a RecyclerView with 3 or 5 spans. Positions before
 * startedSpacingIndex, and the one at nativePosition counted from that index, get zero side
 * offsets. Later positions move back one index so the column pattern skips the native item. Other
 * span counts keep the base offsets.
 */
package com.norravo.ralvetra.wallpaper_pack.view.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.isTablet
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.wallpaper_pack.common.isLandscape

class WallpaperGridSpaceDecoration(
    context: Context,
    private val spanCount: Int,
    private val startedSpacingIndex: Int,
    private val nativePosition: Int = -1
) : RecyclerView.ItemDecoration() {

    private val listPadding = dpToPx(12, context)
    /**
     * On tablets or in landscape, a + b and c + d each make 12 dp, and every column's left + right
     * totals 14.4 dp (12 + 2.4, 9.6 + 4.8, 7.2 + 7.2), so cells keep equal widths; phones use 4
     * and 8 dp with c and d at 0.
     */
    val a =
        if (context.isTablet() || context.isLandscape()) 2.4f.dpToPx(context) else dpToPx(4, context)
    val b =
        if (context.isTablet() || context.isLandscape()) 9.6f.dpToPx(context) else dpToPx(8, context)
    val c = if (context.isTablet() || context.isLandscape()) 4.8f.dpToPx(context) else 0
    val d =
        if (context.isTablet() || context.isLandscape()) 7.2f.dpToPx(context) else 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation zeroes outRect, so top and bottom stay 0 and only left and right
        // are set below.
        super.getItemOffsets(outRect, view, parent, state)
        val itemIdx = parent.getChildViewHolder(view).absoluteAdapterPosition
        if (itemIdx < startedSpacingIndex && itemIdx != RecyclerView.NO_POSITION) {
            outRect.left = 0
            outRect.right = 0
            return
        }
        var adjItemIdx = itemIdx - startedSpacingIndex
        if (nativePosition != -1 && adjItemIdx == nativePosition) {
            outRect.left = 0
            outRect.right = 0
            return
        }
        // With nativePosition 2, adjusted index 3 becomes 2 and takes the middle column of a
        // 5-span row.
        if (nativePosition != -1 && adjItemIdx > nativePosition) {
            adjItemIdx--
        }
        when (spanCount) {
            5 -> {
                when (adjItemIdx % spanCount) {
                    0 -> {
                        outRect.left = listPadding
                        outRect.right = a
                    }

                    1 -> {
                        outRect.left = b
                        outRect.right = c
                    }

                    2 -> {
                        outRect.left = d
                        outRect.right = d
                    }

                    3 -> {
                        outRect.left = c
                        outRect.right = b
                    }

                    4 -> {
                        outRect.left = a
                        outRect.right = listPadding
                    }
                }
            }

            3 -> {
                when (adjItemIdx % spanCount) {
                    0 -> {
                        outRect.left = listPadding
                        outRect.right = a
                    }

                    // The last column mirrors the first; the middle column uses b on both sides,
                    // e.g. 8 + 8 = 16 dp on phones, matching 12 + 4 at the edges.
                    spanCount - 1 -> {
                        outRect.left = a
                        outRect.right = listPadding
                    }

                    else -> {
                        outRect.left = b
                        outRect.right = b
                    }
                }
            }
        }
    }
}
