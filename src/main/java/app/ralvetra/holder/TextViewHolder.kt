/*
 * Shows a search category's name as a single tappable text view, forwarding taps with the item.
 */
package app.ralvetra.holder

import android.view.View
import app.briritro.setThrottledClickListener
import app.ralvetra.binding.CustomFontTextBinding
import theme.item.ListItem
import theme.item.ListItem.CategoriesSearchItem

class TextViewHolder(private val binding: CustomFontTextBinding) : BaseViewHolder(binding.root) {

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        val typedItem = item as? CategoriesSearchItem ?: return
        binding.root.text = typedItem.category.category.name
        binding.root.setThrottledClickListener {
            onItemClick(typedItem, it)
        }
    }
}
