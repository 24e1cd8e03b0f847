/*
 * Shows a category's name above a horizontally scrolling list of its items. The nested adapter and
 * its horizontal layout manager are set once, with the click handler from the constructor. Each
 * bind only updates the name, the item list and the title's click listener.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.databinding.CategoryWithItemViewBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener

class CategoryWithItemsViewHolder(
    val binding: CategoryWithItemViewBinding,
    onItemClick: (BaseItem, View) -> Unit
) : BaseViewHolder(
    binding.root
) {
    val adapter = BaseListAdapter(onItemClick = onItemClick)

    init {
        binding.listItems.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.listItems.adapter = adapter
    }

    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        if (item !is BaseItem.CategoryWithItem) {
            return
        }
        binding.category.text = item.category.category.name
        adapter.submitList(item.items.filterIsInstance<BaseItem>())
        binding.category.setDebouncedClickListener {
            // A click on the title reports the inner category, not the whole CategoryWithItem.
            onItemClick.invoke(item.category, it)
        }
    }
}
