/*
 * Paging adapter for theme lists. It leaves holder creation to ThemeViewHolder.createViewHolder
 * and passes along the view type, the lifecycle owner, the price and inner-margin flags and the
 * click listener. getItemAt adds a lookup that gives null past the end.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.viewholder.ThemeViewHolder

class ThemeListPagingAdapter(
    private val innerMargin: Boolean = false,
    private val showPrice: Boolean,
    private val lifecycle: LifecycleOwner,
    private val listener: ThemeViewHolder.ThemeItemClickListener
) : BasePagingAdapter<ThemeItem, ThemeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        return ThemeViewHolder.createViewHolder(
            parent, viewType,
            lifecycle, showPrice, innerMargin, listener
        )
    }

    fun getItemAt(position: Int): ThemeItem? {
        // Only the upper bound is checked. A position equal to or above itemCount gives null; for
        // example, position 10 in a list of 10 items returns null.
        if (position < itemCount) return getItem(position)
        return null
    }
}
