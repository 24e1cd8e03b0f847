/*
 * Shows a titled list of category search results. The title is set once to the categories string,
 * and each bind hands the item's categories to the nested BaseListAdapter. That adapter keeps the
 * click handler given at construction, not the one passed to bind.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.RecentSearchLayoutBinding
import theme.item.ListItem as BaseItem

class CategorySearchViewHolder(
    val binding: RecentSearchLayoutBinding,
    onItemClick: (BaseItem, View) -> Unit
) : BaseViewHolder(binding.root) {
    val adapter = BaseListAdapter(onItemClick = onItemClick)

    init {
        binding.title.text = binding.root.context.getString(R.string.categories)
        binding.recyclerView.adapter = adapter
    }

    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        if (item !is BaseItem.CategoriesSearch) {
            return
        }
        adapter.submitList(item.categories.filterIsInstance<BaseItem>())
    }
}
