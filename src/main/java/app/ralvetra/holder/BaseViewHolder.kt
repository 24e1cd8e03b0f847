/*
 * Common base for every holder here: one required bind plus optional lifecycle hooks that do
 * nothing by default.
 */
package app.ralvetra.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import theme.item.ListItem

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit)
    open fun onRecycled() {}
    open fun onReset() {}
    open fun onAttached() {}
    open fun onDetached() {}
}
