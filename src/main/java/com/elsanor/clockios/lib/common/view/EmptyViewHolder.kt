/*
 * Row shown when a clock list has no items, placing its message near the middle of the screen with
 * a computed top margin.
 */
package com.elsanor.clockios.lib.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.util.getViewHolderContext as getContext
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.databinding.ItemClockEmptyBinding

class EmptyViewHolder(binding: ItemClockEmptyBinding, @StringRes textRes: Int = R.string.no_items, hasAd: Boolean) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Heights come from the display and dimension resources, not from the parent view, so the
        // message is placed against the screen minus these fixed heights.
        val parentHeight = getContext().resources.displayMetrics.heightPixels
        val bottomNavHeight = getContext().resources.getDimensionPixelSize(R.dimen.dp92)
        val adHeight = if (hasAd) getContext().resources.getDimensionPixelSize(R.dimen.clock_native_ad_height) else 0
        val titleHeight = getContext().resources.getDimensionPixelSize(R.dimen.dp54)
        val emptyHeight = getContext().resources.getDimensionPixelSize(R.dimen.dp17)
        val totalContentHeight = titleHeight + adHeight
        // E.g. screen 2000, bottom bar 276, title 162, no ad, text 51: (2000 - 276 - 162 - 51) / 2
        // = 755 by integer division; reserved heights above the screen height give a negative
        // margin.
        val margin = (parentHeight - bottomNavHeight - totalContentHeight - emptyHeight) / 2
        val lp = binding.emptyText.layoutParams
        // The margin is only applied when the layout params support margins; otherwise the text
        // keeps its layout position.
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin =   margin
        }
        binding.emptyText.setText(textRes)

    }


    companion object {
        /**
         * Inflates the binding without attaching it to parent, with no ad space unless hasAd is
         * true.
         */
        fun create(parent: ViewGroup, @StringRes textRes: Int = R.string.no_items, hasAd: Boolean = false): EmptyViewHolder {
            val binding = ItemClockEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmptyViewHolder(binding, textRes, hasAd)
        }
    }

}
