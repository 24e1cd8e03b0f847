/*
 * Supplies a fixed list of three feature-highlight pages for the subscription screen. The pages
 * come from a hard-coded array of image, title and description resource ids. onCreateViewHolder
 * inflates one binding per holder, and onBindViewHolder passes the item at each position to bind.
 * bind fills the banner and texts, then styles the title.
 */
package com.norravo.common.ads.adapter.billing.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.common.applyPremiumShader
import com.norravo.common.ads.adapter.databinding.ProSubscPagerItemBinding

internal class SubscItemInfoPagerAdapter : RecyclerView.Adapter<SubscItemInfoPagerAdapter.SubscItemInfoViewHolder>() {
    data class Item(
        val imgRes: Int,
        val titleRes: Int,
        val descriptionRes: Int
    )

    class SubscItemInfoViewHolder(val binding: ProSubscPagerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.imgBanner.setImageResource(item.imgRes)
            binding.txtTitle.setText(item.titleRes)
            binding.txtDescription.setText(item.descriptionRes)
            // Runs on every bind, after the title text is set, because a recycled holder is reused
            // for another page.
            binding.txtTitle.applyPremiumShader()
        }
    }

    /**
     * Array order is page order. getItemCount reads this size, so adding an entry adds a page with
     * no other change.
     */
    private val listItem: Array<Item> = arrayOf(
        Item(
            imgRes = R.drawable.subsc_img_1,
            titleRes = R.string.ai_image,
            descriptionRes = R.string.create_enhanced_images_remove_background
        ),
        Item(
            imgRes = R.drawable.subsc_img_2,
            titleRes = R.string.ai_models_gpt_4o_gemini,
            descriptionRes = R.string.ai_models_gpt_4o_gemini_description
        ),
        Item(
            imgRes = R.drawable.subsc_img_3,
            titleRes = R.string._100_premium_icon_packs,
            descriptionRes = R.string._100_premium_icon_packs_description
        )
    )

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: SubscItemInfoViewHolder, position: Int) {
        // RecyclerView passes positions from 0 to getItemCount() - 1, so this index stays within
        // the array.
        holder.bind(listItem[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscItemInfoViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed so the root's layout params are built for it.
        val binding = ProSubscPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscItemInfoViewHolder(binding)
    }
}
