/*
 * Shows a fixed list of banners, each with an image, a title, a description and an optional
 * gradient background, and reports taps through onClickItem. The list is set once in the
 * constructor, and no method replaces it. Each holder keeps the background its layout was inflated
 * with, so a recycled row can get that background back before any new gradient is applied.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemCategoryLikeBinding
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.view.ItemBanner
import com.bumptech.glide.Glide

class ThemeBannerAdapter(
    private val categories: List<ItemBanner>,
    private val onClickItem: (ItemBanner) -> Unit
) : RecyclerView.Adapter<ThemeBannerAdapter.CategoryViewHolder>() {

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryLikeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: ItemCategoryLikeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is created, before any bind can replace the background with a
         * gradient.
         */
        private val defaultBackground = binding.bgItem.background

        fun bind(category: ItemBanner) {
            // The fallback image depends on type: 0 gives the theme banner, 1 the icon pack
            // banner, 2 the wallpaper banner. Any other value gives the pro banner; for example,
            // type 5 falls to the pro banner.
            Glide.with(binding.ivImage)
                .load(category.image)
                .handleMemory()
                .error(
                    when (category.type) {
                        0 -> R.drawable.theme_default_banner
                        1 -> R.drawable.icon_pack_default_banner
                        2 -> R.drawable.wallpaper_default_banner
                        else -> R.drawable.join_pro_default_banner
                    }
                ).into(binding.ivImage)
            // Only the first and last colors are used, so a single entry gives a flat color.
            // Color.parseColor throws on a malformed string. A null or empty bg keeps the
            // default background.
            binding.bgItem.background = defaultBackground
            category.bg?.run {
                if (isNotEmpty()) {
                    // With a single entry, first() and last() are the same string, so both
                    // gradient stops get the same color.
                    val colors = intArrayOf(Color.parseColor(first()), Color.parseColor(last()))
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, colors
                    )
                    gradientDrawable.setGradientCenter(0f, 0f)

                    // Apply the gradient to the item background
                    binding.bgItem.background = gradientDrawable
                }
            }
            binding.tvDes.text = category.des
            binding.tvTitle.text = category.title

            // Rebound on every bind so a recycled holder reports its current category, not an
            // earlier one.
            binding.root.setOnClickListener {
                onClickItem.invoke(category)
            }
        }
    }
}
