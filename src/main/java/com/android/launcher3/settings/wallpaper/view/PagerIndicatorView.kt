/*
 * Shows one ImageView dot per page in a horizontal LinearLayout, with spacer views between the
 * dots. Each dot is switched between the selected and unselected drawables.
 */
package com.android.launcher3.settings.wallpaper.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alretra.dortanix.R

class PagerIndicatorView : LinearLayout {
    private var itemCount: Int = 0
    private val images: MutableList<ImageView> = mutableListOf()

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    fun setItemCount(itemCount: Int) {
        // An unchanged count keeps the existing dots and their selected state.
        if (itemCount == this.itemCount) return
        this.itemCount = itemCount
        removeAllViews()
        if (this.itemCount == 0) return
        images.clear()
        val size = resources.getDimensionPixelSize(R.dimen.wallpaper_pager_indicator_size)
        val space = resources.getDimensionPixelSize(R.dimen.wallpaper_pager_indicator_space)
        for (i in 0 until this.itemCount) {
            val imgIndicator = ImageView(context)
            imgIndicator.layoutParams = LayoutParams(size, size)
            // New dots all start unselected; setSelectedPosition must be called to highlight one.
            imgIndicator.setImageResource(R.drawable.pager_indicator_unselect)
            addView(imgIndicator)
            images.add(imgIndicator)

            // Spacers go only between dots, so three dots produce five children: dot, space, dot,
            // space, dot. Each spacer is 1px tall.
            if (i < this.itemCount - 1) {
                val spaceView = View(context)
                spaceView.layoutParams = LayoutParams(space, 1)
                addView(spaceView)
            }
        }
    }

    /**
     * Only the dot at position is marked selected; a position outside the current dots leaves all
     * of them unselected.
     */
    fun setSelectedPosition(position: Int) {
        images.forEachIndexed { index, imgIndicator ->
            if (position == index) {
                imgIndicator.setImageResource(R.drawable.pager_indicator_select)
            } else {
                imgIndicator.setImageResource(R.drawable.pager_indicator_unselect)
            }
        }
    }
}
