/*
 * Shows paged theme previews, with ItemDiffCallback deciding which rows change as pages arrive.
 * Holders come from ThemePreviewHolder.create by each item's type, and attach and detach events
 * reach them after RecyclerView's own handling.
 */
package ralvetra.adapters

import androidx.paging.PagingDataAdapter
import android.view.ViewGroup
import app.ralvetra.items.ItemDiffCallback
import app.ralvetra.list.ThemePreviewHolder
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem

class ThemePreviewAdapter(private val onItemClick: (Int, Any?) -> Unit) :
    PagingDataAdapter<ThemePreviewItem, ThemePreviewHolder>(ItemDiffCallback()) {

        override fun getItemViewType(position: Int): Int {
            // A null item, which paging gives for a position not loaded yet, gets view type 0.
            return getItem(position)?.type ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ThemePreviewHolder {
            return ThemePreviewHolder.create(parent, viewType)
        }

        override fun onBindViewHolder(holder: ThemePreviewHolder, position: Int) {
            // The item may be null here and is passed to bind as it is, with the click callback.
            holder.bind(getItem(position), onItemClick)
        }

        override fun onViewAttachedToWindow(holder: ThemePreviewHolder) {
            super.onViewAttachedToWindow(holder)
            holder.onAttached()
        }

        override fun onViewDetachedFromWindow(holder: ThemePreviewHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.onDetached()
        }
    }
