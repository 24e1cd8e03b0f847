package app.ralvetra.items

import androidx.recyclerview.widget.DiffUtil
import com.norravo.ralvetra.base.model.BaseItem

class ItemDiffCallback : DiffUtil.ItemCallback<BaseItem>() {
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        // Several home items share id 0, so type is also compared to keep them apart.
        return oldItem.id == newItem.id && oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.isSame(newItem)
    }
}
