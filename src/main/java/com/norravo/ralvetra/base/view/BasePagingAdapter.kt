/*
 * Uses each item's own type field as its view type, and 0 for unloaded placeholders. Passes the
 * possibly null item to the holder's bind, and forwards attach and detach events to the holder.
 */
package com.norravo.ralvetra.base.view

import androidx.paging.PagingDataAdapter

import com.norravo.ralvetra.base.model.BaseItem
import app.ralvetra.items.ItemDiffCallback as BaseItemDiffCallback

abstract class BasePagingAdapter<Item : BaseItem, VH : BaseViewHolder<Item>> : PagingDataAdapter<Item, VH>(
    BaseItemDiffCallback()
){
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onOnDetached()
    }
}
