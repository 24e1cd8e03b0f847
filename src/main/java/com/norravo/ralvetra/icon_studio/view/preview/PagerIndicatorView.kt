/*
 * Builds a horizontal row of dot images, one per pager page, with fixed-width spacer views between
 * them. Selection swaps the selected dot's drawable. setItemCount rebuilds the row only when the
 * count changes, and setSelectedPosition then marks one dot.
 */
package com.norravo.ralvetra.icon_studio.view.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.norravo.ralvetra.R

class PagerIndicatorView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    /**
     * Zero until the first setItemCount. A repeated call with the same count returns early and
     * keeps the existing dots and selection.
     */
    private var itemCount = 0
    private val itemViews = mutableListOf<ImageView>()

    init {
        orientation = HORIZONTAL
    }

    fun setItemCount(count: Int) {
        if (count == itemCount) return
        itemCount = count
        this.removeAllViews()
        if (itemCount == 0) return
        itemViews.clear()
        val size = context.resources.getDimensionPixelSize(R.dimen.p)
        val spacing = context.resources.getDimensionPixelSize(R.dimen.q)
        // Spacers go only between dots, so n dots add n - 1 spacers; three dots give five
        // children. Spacers are not kept in itemViews, so its indexes match page positions.
        repeat(itemCount) { index ->
            val imageView = ImageView(context).apply {
                layoutParams = LayoutParams(size, size)
                setImageResource(R.drawable.l1)
            }
            this.addView(imageView)
            itemViews.add(imageView)
            if (index < itemCount - 1) {
                this.addView(View(context).apply {
                    layoutParams = LayoutParams(spacing, 1)
                })
            }
        }

    }

    fun setSelectedPosition(position: Int) {
        // A position with no matching dot, such as -1, leaves every dot unselected.
        itemViews.forEachIndexed { index, imageView ->
            if (position == index) {
                imageView.setImageResource(R.drawable.k1)
            } else {
                imageView.setImageResource(R.drawable.l1)
            }
        }
    }
}
