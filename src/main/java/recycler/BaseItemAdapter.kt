/*
 * Paging adapter that casts every holder to BaseItemViewHolder. It routes binding and window
 * attach and detach through open hooks, so subclasses can extend bindItem, onHolderAttached or
 * onHolderDetached while the holder's own callbacks still run.
 */
package recycler

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.base.model.BaseItem
import app.ralvetra.items.ItemDiffCallback

abstract class BaseItemAdapter :
    PagingDataAdapter<BaseItem, RecyclerView.ViewHolder>(ItemDiffCallback<BaseItem>()) {

    override fun getItemViewType(position: Int): Int {
        // A null item, which Paging yields for a placeholder that is not loaded yet, maps to view
        // type 0.
        return getItem(position)?.type ?: 0
    }

    open fun bindItem(holder: BaseItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws for any other holder type, so subclasses must create BaseItemViewHolder
        // instances.
        bindItem(holder as BaseItemViewHolder, position)
    }

    open fun onHolderAttached(holder: BaseItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    open fun onHolderDetached(holder: BaseItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        onHolderAttached(holder as BaseItemViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        onHolderDetached(holder as BaseItemViewHolder)
    }

}
