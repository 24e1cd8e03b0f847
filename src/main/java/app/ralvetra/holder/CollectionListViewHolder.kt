/*
 * A titled section that embeds a horizontal list of a category's items. The adapter's item taps
 * use the constructor callback, while the header tap uses the callback passed to bind.
 * ItemVisibilityTracker is set up once in init and is prompted again on recycle, attach and every
 * bind.
 */
package app.ralvetra.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.holderContext
import app.briritro.setThrottledClickListener
import app.ralvetra.binding.RecyclerPanelBinding
import theme.item.ListItem
import theme.item.ListItem.CategoryWithItem

class CollectionListViewHolder(private val binding: RecyclerPanelBinding,
                               onItemClick: (ListItem, View) -> Unit
) : BaseViewHolder(binding.root) {
    private val adapter = ItemAdapter(onItemClick = onItemClick)
    private val snapHelper = ItemVisibilityTracker(binding.listItems)

    init {
        // The layout manager and adapter are set before the scroll listener is attached.
        val layoutManager = LinearLayoutManager(holderContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.listItems.layoutManager = layoutManager
        binding.listItems.adapter = adapter
        snapHelper.attachScrollListener()
    }

    override fun onRecycled() {
        super.onRecycled()
        snapHelper.postVisibilityCheck()
    }

    override fun onAttached() {
        super.onAttached()
        snapHelper.refreshAll()
        snapHelper.postVisibilityCheck()
    }

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        val typedItem = item as? CategoryWithItem ?: return
        binding.category.text = typedItem.category.category.name
        adapter.submitList(typedItem.items)
        binding.category.setThrottledClickListener {
            // A header tap sends the nested category object, not the whole CategoryWithItem.
            onItemClick(typedItem.category, it)
        }
        snapHelper.resetAndPostCheck()
    }
}
