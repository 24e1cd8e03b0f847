package adapters

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ralvetra.items.ItemDiffCallback
import app.ralvetra.list.ThemePreviewHolder
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import model.DetailItem
import model.ToggleItem

/**
 * The list of a store detail screen (phase2.detail.BaseDetailActivity), named screen (the rows log
 * under their own names). The rows are the theme preview's (ThemePreviewHolder). Its detail row reports
 * like (1), favourite (2) and share (4): each comes back as an ActionItem with the tapped control, which
 * carries the id the screen reads for it (h like, R2 follow: a theme's favourite, i share); anything
 * else as the row itself.
 */
class DetailAdapter(
    screen: String,
    private val onItemClick: (DetailItem, View?) -> Unit
) : PagingDataAdapter<DetailItem, ThemePreviewHolder>(DetailDiffCallback) {

    override fun getItemViewType(position: Int): Int = (getItem(position) as? BaseItem)?.type ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemePreviewHolder =
        ThemePreviewHolder.create(parent, viewType).apply {
            if (this is ThemePreviewHolder.DetailHolder) {
                val like = itemView.findViewById<View>(R.id.D2)
                itemView.findViewById<View>(R.id.h).id = R.id.R2
                like.id = R.id.h
            }
        }

    override fun onBindViewHolder(holder: ThemePreviewHolder, position: Int) {
        val row = getItem(position) as? ThemePreviewItem
        holder.bind(row) { action, value ->
            // The holder reports the toggle's new value; the ToggleItem holds the one before the tap.
            val toggle = DetailItem.ActionItem(ToggleItem(isFollowed = value != true, isLiked = value != true))
            when (action) {
                1 -> onItemClick(toggle, holder.itemView.findViewById(R.id.h))
                2 -> onItemClick(toggle, holder.itemView.findViewById(R.id.R2))
                4 -> onItemClick(toggle, holder.itemView.findViewById(R.id.i))
                else -> row?.let { onItemClick(it, null) }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ThemePreviewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: ThemePreviewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /** Loads the list again from its source. */
    fun reload() = refresh()

    private object DetailDiffCallback : DiffUtil.ItemCallback<DetailItem>() {
        private val rows = ItemDiffCallback<BaseItem>()

        override fun areItemsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean =
            if (oldItem is BaseItem && newItem is BaseItem) rows.areItemsTheSame(oldItem, newItem) else oldItem == newItem

        override fun areContentsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean =
            if (oldItem is BaseItem && newItem is BaseItem) rows.areContentsTheSame(oldItem, newItem) else oldItem == newItem
    }
}
