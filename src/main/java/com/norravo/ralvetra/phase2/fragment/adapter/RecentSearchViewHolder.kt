/*
 * Hosts a nested list of recent searches. The adapter is built once with the constructor's click
 * callback, and bind only submits the entries. Clicks inside therefore go to that constructor
 * callback.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.databinding.RecentSearchLayoutBinding
import theme.item.ListItem as BaseItem

class RecentSearchViewHolder(val binding: RecentSearchLayoutBinding, onItemClick: (BaseItem, View) -> Unit) : BaseViewHolder(binding.root) {

    val adapter = BaseListAdapter(onItemClick = onItemClick)

    init {
        binding.recyclerView.adapter = adapter
        // Null disables item change animations when a new list is submitted.
        binding.recyclerView.itemAnimator = null
    }


    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        if(item !is BaseItem.RecentSearch) return
        // filterIsInstance keeps only BaseItem elements, which matches the adapter's list type.
        adapter.submitList(item.recentSearch.filterIsInstance<BaseItem>())
    }
}
