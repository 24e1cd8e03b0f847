/*
 * Adapts BaseItem to DiffUtil. Identity is id plus type, so items of different kinds that share an
 * id stay distinct. Contents are compared through each item's own isSame.
 */
package app.ralvetra.items

import androidx.recyclerview.widget.DiffUtil
import com.norravo.ralvetra.base.model.BaseItem

class ItemDiffCallback<T : BaseItem> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.id == newItem.id && oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.isSame(newItem)
    }
}
