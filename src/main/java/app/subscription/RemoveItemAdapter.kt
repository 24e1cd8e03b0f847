/*
 * A ListAdapter that shows ItemRemove rows repeated many times so the list can scroll endlessly,
 * styled by an optional UiConfig. submitList records the list size once the list is committed.
 * getItemCount multiplies that size, and bindItem maps each position back into the list with a
 * modulo. Each row gets a title, an icon and a GradientBorderDrawable background. Its colors come
 * from the style strings when they parse and from the item's color resources otherwise.
 */
package app.subscription

import ads.intDpToPxRounded
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdCompactBinding2
import com.norravo.common.ads.adapter.billing.models.ItemRemove
import app.ui.gradient.GradientBorderDrawable
import app.model.UiConfig
import util.getViewHolderContext

class RemoveItemAdapter : ListAdapter<ItemRemove, RemoveItemAdapter.RemoveItemViewHolder>(
    object : DiffUtil.ItemCallback<ItemRemove>() {
        /**
         * Both checks use equals, so a changed item counts as a removal plus an insertion rather
         * than an in-place content update.
         */
        override fun areItemsTheSame(oldItem: ItemRemove, newItem: ItemRemove) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ItemRemove, newItem: ItemRemove) = oldItem == newItem
    }
) {

    var style: UiConfig? = null
        set(value) {
            field = value
            // Rebinds every visible row so the new colors apply at once.
            notifyDataSetChanged()
        }

    // Stays 0 until the first submitted list is committed, and in that state item count and
    // binding use the real, unrepeated positions.
    private var listSize: Int = 0

    fun bindItem(holder: RemoveItemViewHolder, position: Int) {
        try {
            if (listSize > 0) {
                // With 3 items, position 2999 gives 2999 % 3 = 2, the third item. Any exception
                // while binding is swallowed and leaves the row as it was.
                val realPosition = position % listSize
                if (realPosition in 0 until listSize) {
                    getItem(realPosition)?.let(holder::bind)
                }
            } else {
                getItem(position)?.let(holder::bind)
            }
        } catch (_: Exception) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoveItemViewHolder {
        return RemoveItemViewHolder(
            AdCompactBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    // Repeats the list so that it can be scrolled endlessly
    override fun getItemCount(): Int {
        // 5 items report 5000 positions, so the list runs out after 1000 passes.
        return if (listSize > 0) listSize * 1000 else super.getItemCount()
    }

    override fun onBindViewHolder(holder: RemoveItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun submitList(list: List<ItemRemove>?) {
        // Recorded once the new list is committed, so getItemCount and getItem use the same list.
        // A null list counts as zero.
        super.submitList(list) {
            listSize = list?.size ?: 0
            notifyDataSetChanged()
        }
    }

    inner class RemoveItemViewHolder(
        private val binding: AdCompactBinding2,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ItemRemove) {
            // nameApp and icon are resource ids, resolved against the view holder's context.
            binding.textTitle.text = getViewHolderContext().getString(item.nameApp)
            binding.imageIcon.setImageResource(item.icon)
            bindColors(item)
        }

        private fun bindColors(item: ItemRemove) {
            val s = this@RemoveItemAdapter.style
            // Each style color string goes through Color.parseColor. A null style, a null field or
            // a string that fails to parse falls back to the item's color resource.
            val textColor = s?.removeAdsItemTextColor
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?: getViewHolderContext().getColor(item.textColorRes)
            binding.textTitle.setTextColor(textColor)

            val strokeStart = s?.removeAdsItemStrokeStartColor
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?: getViewHolderContext().getColor(item.strokeStartColorRes)

            val strokeEnd = s?.removeAdsItemStrokeEndColor
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?: getViewHolderContext().getColor(item.strokeEndColorRes)

            // The stroke runs start to end to start, so the end color peaks at 90% of the border
            // and returns to the start color at 100%.
            val arrColor = intArrayOf(strokeStart, strokeEnd, strokeStart)
            val arrPos = floatArrayOf(0.0f, 0.9f, 1.0f)

            val bgStart = s?.removeAdsItemBgStartColor
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?: getViewHolderContext().getColor(item.bgStartColorRes)

            val bgEnd = s?.removeAdsItemBgEndColor
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?: getViewHolderContext().getColor(item.bgEndColorRes)

            // A new drawable is built on every bind. It has a -90 degree fill gradient, a 12dp
            // corner radius and a 1dp gradient stroke.
            binding.root.background = GradientBorderDrawable.Builder()
                .addColor(bgStart)
                .addColor(bgEnd)
                .setAngle(-90f)
                .setCornerRadius(12.intDpToPxRounded(getViewHolderContext()))
                .setStrokeColors(arrColor)
                .setStrokePositions(arrPos)
                .setStrokeWidth(1.intDpToPxRounded(getViewHolderContext()))
                .build()
        }
    }

    companion object
}
