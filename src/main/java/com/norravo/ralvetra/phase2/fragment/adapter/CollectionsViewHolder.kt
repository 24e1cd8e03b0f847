/*
 * Reuses the category-with-items layout to show a horizontal row of collections under a fixed
 * popular collection title. The nested adapter gets the constructor's click handler once. Each
 * bind replaces the list and the title's click listener.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.CategoryWithItemViewBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener

class CollectionsViewHolder(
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
        if (item !is BaseItem.CollectionsItem) {
            return
        }
        adapter.submitList(item.collections.filterIsInstance<BaseItem>())
        binding.category.text = itemView.context.getString(R.string.popular_collection)
        binding.category.setDebouncedClickListener {
            // Unlike the category row, a click on the title reports the whole CollectionsItem.
            onItemClick.invoke(item, it)
        }
    }
}
