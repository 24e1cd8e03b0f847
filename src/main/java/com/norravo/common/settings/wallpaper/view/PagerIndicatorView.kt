/*
 * Builds a row of dot ImageViews with fixed spacer views between them and swaps each dot's
 * drawable to mark the selected page. setItemCount must run before setSelectedPosition, which only
 * restyles the dots that setItemCount built.
 */
package com.norravo.common.settings.wallpaper.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.norravo.common.settings.R

class PagerIndicatorView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    private val itemViews = ArrayList<ImageView>()
    private var itemCount = 0

    init {
        orientation = HORIZONTAL
    }

    /**
     * Rebuilds only when the count changes. For example, 3 dots yield 5 children, because a spacer
     * of width R.dimen.s follows every dot except the last.
     */
    fun setItemCount(count: Int) {
        if (count == itemCount) {
            return
        }
        itemCount = count
        removeAllViews()
        if (itemCount == 0) {
            return
        }
        itemViews.clear()
        val width = context.resources.getDimensionPixelSize(R.dimen.r)
        val space = context.resources.getDimensionPixelSize(R.dimen.s)
        for (index in 0 until itemCount) {
            val view = ImageView(context)
            view.layoutParams = LayoutParams(width, width)
            view.setImageResource(R.drawable.M)
            addView(view)
            itemViews.add(view)
            if (index < itemCount - 1) {
                val spaceView = View(context)
                spaceView.layoutParams = LayoutParams(space, 1)
                addView(spaceView)
            }
        }
    }

    /**
     * A position outside the built dots leaves every dot unselected.
     */
    fun setSelectedPosition(position: Int) {
        itemViews.forEachIndexed { index, item ->
            if (position == index) {
                item.setImageResource(R.drawable.L)
            } else {
                item.setImageResource(R.drawable.M)
            }
        }
    }
}
