/*
 * DiffUtil callback that treats two list items as the same row only when both id and viewType
 * match, so equal ids in different row kinds stay separate. It then compares contents through the
 * item's own isSameItem.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import androidx.recyclerview.widget.DiffUtil
import theme.item.ListItem as BaseItem

class BaseItemDiffCallback<Item : BaseItem> : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem.id == newItem.id && oldItem.viewType == newItem.viewType
    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.isSameItem(newItem)

}
