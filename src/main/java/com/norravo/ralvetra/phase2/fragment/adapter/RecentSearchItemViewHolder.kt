/*
 * Binds one recent search entry. The text and the remove button send the same item to onItemClick,
 * and the caller can tell the two apart only by the View it receives.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.databinding.RecentSearchItemLayoutBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener

class RecentSearchItemViewHolder(val binding: RecentSearchItemLayoutBinding) : BaseViewHolder(binding.root) {
    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        // Other ListItem subtypes leave the holder unchanged.
        if(item !is BaseItem.RecentSearchItem) return
        binding.text.text = item.text
        binding.text.setDebouncedClickListener { onItemClick(item, it) }
        binding.btnRemove.setDebouncedClickListener { onItemClick(item, it) }
    }
}
