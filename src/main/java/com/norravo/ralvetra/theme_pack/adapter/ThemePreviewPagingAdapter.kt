/*
 * Paging adapter for theme preview items. It uses each item's own type as the view type and lets
 * ThemePreviewViewHolder.createViewHolder build the matching holder. Binding hands the item and
 * onItemClick to the holder. RecyclerView attach and detach events are forwarded to the holder's
 * onAttached and onOnDetached.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import com.norravo.ralvetra.theme_pack.viewholder.ThemePreviewViewHolder
import com.norravo.ralvetra.wallpaper_pack.model.item.BaseItemDiffCallback

class ThemePreviewPagingAdapter(
    private val onItemClick: (Int, Boolean) -> Unit
) : PagingDataAdapter<ThemePreviewItem, ThemePreviewViewHolder>(BaseItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // PagingDataAdapter returns null for a placeholder that has not loaded yet, so such
        // positions get view type 0.
        return getItem(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: ThemePreviewViewHolder, position: Int) {
        // The item can be null for an unloaded placeholder and is passed to the holder as it is.
        holder.bind(getItem(position), onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemePreviewViewHolder {
        return ThemePreviewViewHolder.createViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: ThemePreviewViewHolder) {
        // The base class handles the event first, and then the holder is told.
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: ThemePreviewViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onOnDetached()
    }
}
