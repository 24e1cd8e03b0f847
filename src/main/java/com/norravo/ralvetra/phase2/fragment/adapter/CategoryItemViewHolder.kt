/*
 * Binds a category to a card: it loads the thumbnail, shows the name, reports clicks with the item
 * and the clicked view, and paints a top-to-bottom gradient from the category's colors. The image
 * and overlay backgrounds are saved when the holder is created. A reused card can then go back to
 * its layout defaults when the next category has no colors.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemSampleCollectionBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide

class CategoryItemViewHolder(val binding: ItemSampleCollectionBinding) :
    BaseViewHolder(binding.root) {
    /**
     * These are captured before any bind replaces them. Without them, a gradient left by an
     * earlier item would stay on a reused card.
     */
    private val defaultGradientBackground = binding.collectionGradient.background
    private val defaultImageBackground = binding.ivImage.background

    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        // Items of any other type are ignored, and the views keep whatever they were last bound
        // with.
        if (item !is BaseItem.CategoryItem) {
            return
        }
        Glide.with(binding.ivImage)
            .load(item.category.thumb).placeholder(R.drawable.theme_default_thumb)
            .handleMemory().into(binding.ivImage)
        binding.collectionName.text = item.category.name
        binding.root.setDebouncedClickListener { onItemClick.invoke(item, it) }
        // A null or empty color list skips the gradient, and the overlay and image get back
        // their original backgrounds.
        item.category.gradientColors?.takeIf {
            it.isNotEmpty()
        }?.apply {
            binding.collectionGradient.applyGradientBackground(binding.ivImage, this)
        } ?: run {
            binding.collectionGradient.background = defaultGradientBackground
            binding.ivImage.background = defaultImageBackground
        }
    }

    /**
     * The colors become gradient stops from top to bottom, with the center at x 0.5 and y 0.4. The
     * last color also fills the image background, so the image matches the bottom edge.
     */
    private fun View.applyGradientBackground(imageView: ImageView, colors: List<Int>) {
        if (colors.isNotEmpty()) {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors.toIntArray()
            )
            gradientDrawable.setGradientCenter(0.5f, 0.4f)
            background = gradientDrawable

            // Apply background color
            imageView.setBackgroundColor(colors.last())
        }
    }
}
