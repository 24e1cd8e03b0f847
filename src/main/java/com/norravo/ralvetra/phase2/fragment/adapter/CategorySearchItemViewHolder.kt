/*
 * Shows a search result category's name as the root view's text and reports clicks on the root
 * with the item and view. Any item other than CategoriesSearchItem is ignored.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.databinding.CategorySearchItemLayoutBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener

class CategorySearchItemViewHolder(val binding: CategorySearchItemLayoutBinding) :
    BaseViewHolder(binding.root) {
    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        if (item !is BaseItem.CategoriesSearchItem) {
            return
        }
        binding.root.text = item.category.category.name
        binding.root.setDebouncedClickListener {
            onItemClick.invoke(item, it)
        }
    }
}
