/*
 * Shows the paged history rows using two view types built in code rather than inflated: a
 * full-width TextView for a Header and a FrameLayout cell for an Image. getItemViewType and
 * onBindViewHolder both read the item at the same position, so each Header is bound into a
 * TextView holder. Image cells load their picture with Glide and wire both callbacks on every
 * bind. Diff lets paging match Image rows by documentId across reloads.
 */
package app.imagehistory

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elsanor.common.ai_lib.R

/**
 * The image history grid: a day header across the row, then the day's pictures, each with a menu
 * button (onViewClick: report / delete) and opening the picture again on a tap (onItemClick).
 */
class ImageHistoryAdapter(
    private val onViewClick: (View, ImageHistoryItem.Image) -> Unit,
    private val onItemClick: (ImageHistoryItem.Image) -> Unit,
) : PagingDataAdapter<ImageHistoryItem, RecyclerView.ViewHolder>(Diff) {

    /**
     * peek reads the item without triggering page loads, which getItem would do.
     */
    override fun getItemViewType(position: Int): Int = if (peek(position) is ImageHistoryItem.Header) HEADER else IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType == HEADER) {
            val text = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Padding is in raw pixels, not dp.
                setPadding(32, 24, 32, 8)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }
        // The cell height is a third of the parent's measured width, e.g. 1080 px wide gives 360
        // px; before the parent is measured (width 0) it falls back to MATCH_PARENT.
        val size = parent.measuredWidth.takeIf { it > 0 }?.div(3) ?: ViewGroup.LayoutParams.MATCH_PARENT
        val cell = FrameLayout(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size) }
        // The ids set here are the ones onBindViewHolder looks up, so each must match its
        // findViewById call.
        cell.addView(ImageView(context).apply { id = R.id.iv_image; scaleType = ImageView.ScaleType.CENTER_CROP },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added second so the 96 x 96 px menu button sits above the picture in the top end corner.
        cell.addView(ImageView(context).apply { id = R.id.iv_more; setImageResource(R.drawable.ic_menu) },
            FrameLayout.LayoutParams(96, 96, Gravity.TOP or Gravity.END))
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ImageHistoryItem.Header -> (holder.itemView as TextView).text = item.date
            is ImageHistoryItem.Image -> {
                val image = holder.itemView.findViewById<ImageView>(R.id.iv_image)
                Glide.with(image).load(item.history.imageUrl).into(image)
                // Listeners are replaced on every bind so a recycled cell reports its current
                // item, not an earlier one.
                holder.itemView.setOnClickListener { onItemClick(item) }
                holder.itemView.findViewById<View>(R.id.iv_more).setOnClickListener { onViewClick(it, item) }
            }
            // getItem can return null for an item not loaded yet; the cell is then left as it was.
            null -> Unit
        }
    }

    private object Diff : DiffUtil.ItemCallback<ImageHistoryItem>() {
        override fun areItemsTheSame(oldItem: ImageHistoryItem, newItem: ImageHistoryItem) = when {
            // Pictures are the same row when documentId matches; headers match only equal headers
            // (same date text), and a header never matches a picture.
            oldItem is ImageHistoryItem.Image && newItem is ImageHistoryItem.Image -> oldItem.history.documentId == newItem.history.documentId
            else -> oldItem == newItem
        }

        /**
         * Data class equality, so a changed field such as isReported rebinds the row.
         */
        override fun areContentsTheSame(oldItem: ImageHistoryItem, newItem: ImageHistoryItem) = oldItem == newItem
    }

    companion object {
        const val HEADER = 0
        const val IMAGE = 1
    }
}
