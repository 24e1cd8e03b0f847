/*
 * A header plus a list of search categories, with horizontal padding set per item. The title text
 * and adapter are fixed at construction, so bind only changes the padding and the list contents.
 */
package app.ralvetra.holder

import android.view.View
import app.util.holderContext
import com.norravo.ralvetra.R
import app.ralvetra.binding.LinearRecyclerBinding
import theme.item.ListItem
import theme.item.ListItem.CategoriesSearch

class HorizontalListViewHolder(private val binding: LinearRecyclerBinding,
                               onItemClick: (ListItem, View) -> Unit
) : BaseViewHolder(binding.root) {
    private val adapter = ItemAdapter(onItemClick = onItemClick)

    init {
        binding.title.text = holderContext().getString(R.string.E)
        binding.recyclerView.adapter = adapter
    }

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        val typedItem = item as? CategoriesSearch ?: return
        binding.root.apply {
            // Only left and right padding change; the current top and bottom padding are kept. A
            // horizontalPadding of 16 gives 16 px on both sides of the root and the title.
            setPadding(typedItem.horizontalPadding,
                paddingTop,
                typedItem.horizontalPadding,
                paddingBottom)
        }
        binding.title.apply {
            setPadding(typedItem.horizontalPadding,
                paddingTop,
                typedItem.horizontalPadding,
                paddingBottom)
        }
        adapter.submitList(typedItem.categories)
    }
}
