/*
 * Binds a list of IconItem entries to two page layouts, chosen by each item's type. Type 3 gets
 * the default-icon page and every other type the pack page. The pack page binds an Icon as a pack
 * with its thumbnail, name, price label and check mark, and binds any other item as the "more"
 * page. Replacing listIconItem or isPurchase redraws every page, and clicks go to the two
 * callbacks passed to the constructor.
 */
package com.norravo.ralvetra.view.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemIconPackOverwriteBinding
import com.norravo.ralvetra.databinding.ItemIconPackOverwriteDefaultBinding
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem

/**
 * The pages of the launcher's icon-pack sheet (a ViewPager2, one page an item): the launcher's own
 * icons, a few packs, and "more". A pack page reports its id (the default page -1); "more" opens
 * the full list.
 */
class IconListAdapter(
    private val onViewMoreClick: () -> Unit,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Premium users own every pack, so no pack page shows the premium label. */
    var isPurchase: Boolean = false
        set(value) {
            field = value
            // The price label is only read in bind, so pages already on screen must be rebound to
            // show the new purchase state.
            notifyDataSetChanged()
        }

    var listIconItem: List<IconItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = listIconItem.size

    override fun getItemViewType(position: Int): Int = listIconItem[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 3 gets the default layout. Any other value, including an unknown one, falls to
        // the pack layout, where a non-Icon item shows as "more".
        return if (viewType == 3) {
            DefaultViewHolder(ItemIconPackOverwriteDefaultBinding.inflate(inflater, parent, false))
        } else {
            PackViewHolder(ItemIconPackOverwriteBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listIconItem[position]
        when (holder) {
            is DefaultViewHolder -> holder.bind(item)
            is PackViewHolder -> holder.bind(item)
        }
    }

    private inner class DefaultViewHolder(private val binding: ItemIconPackOverwriteDefaultBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IconItem) {
            // Only a DefaultIcon carries the bitmaps shown here; any other item leaves the
            // holder's views as they were.
            if (item !is IconItem.DefaultIcon) return
            binding.imagePreview.isDefault = true
            binding.imagePreview.defaultIcon = item.iconBitmaps
            binding.iconPackName.setText(R.string.ios_icon_pack)
            binding.iconPackDesc.setText(R.string.free)
            binding.iconPackCheck.visibility = if (item.selected) View.VISIBLE else View.GONE
            itemView.setOnClickListener { onItemClick(item.id) }
        }
    }

    private inner class PackViewHolder(private val binding: ItemIconPackOverwriteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IconItem) {
            when (item) {
                is IconItem.Icon -> {
                    // Glide shows the default thumbnail while the pack's thumbUrl loads.
                    Glide.with(binding.imagePreview).load(item.iconModel.thumbUrl)
                        .placeholder(R.drawable.icon_pack_default_thumb)
                        .into(binding.imagePreview)
                    binding.iconPackName.text = item.iconModel.name
                    // A pro pack reads "premium" only while isPurchase is false. For example, a
                    // pro pack with isPurchase true reads "free".
                    binding.iconPackDesc.setText(
                        if (IconItem.NewIcon.isPro(item) && !isPurchase) R.string.premium else R.string.free
                    )
                    binding.iconPackCheck.visibility =
                        if (item.selected) View.VISIBLE else View.GONE
                    // Reports the pack's iconModel id, not its position in the list.
                    itemView.setOnClickListener { onItemClick(item.iconModel.id) }
                }

                else -> {
                    // Every field is reset because a recycled holder may still show a previous
                    // pack's image, text and check mark.
                    binding.imagePreview.setImageResource(R.drawable.icon_pack_default_thumb)
                    binding.iconPackName.text = null
                    binding.iconPackDesc.text = null
                    binding.iconPackCheck.visibility = View.GONE
                    itemView.setOnClickListener { onViewMoreClick() }
                }
            }
        }
    }
}
