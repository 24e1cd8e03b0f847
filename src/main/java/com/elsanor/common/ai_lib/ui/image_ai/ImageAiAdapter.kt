package com.elsanor.common.ai_lib.ui.image_ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.databinding.ItemImageAiBinding
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import com.norravo.common.viewlib.setDebouncedClickListener
import com.elsanor.common.ai_lib.utils.ImageLoaderUtil

/**
 * RecyclerView adapter for displaying AI-generated images.
 * Uses DiffUtil for efficient list updates.
 * Features:
 * - Rounded-corner image loading
 * - Debounced click listeners
 */
class ImageAiAdapter(
    private val onImageClick: (ImageAiItem) -> Unit
) : ListAdapter<ImageAiItem, ImageAiAdapter.ImageAiViewHolder>(ImageAiDiffCallback()) {

    companion object {
        private const val IMAGE_CORNER_RADIUS = 8f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAiViewHolder {
        val binding = ItemImageAiBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageAiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageAiViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * ViewHolder for image items:
     * - Only reloads image when thumbnail URL changes
     * - Prevents multiple click listener attachments
     */
    inner class ImageAiViewHolder(
        private val binding: ItemImageAiBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Store current bound item to avoid redundant operations
        private var currentItem: ImageAiItem? = null
        /**
         * The listener reads currentItem at click time, so one listener per holder serves every
         * item later bound to it.
         */
        private var isClickListenerSet = false

        fun bind(item: ImageAiItem) {
            // The first bind always loads because currentItem is null; a recycled holder keeps its
            // image when the new item has the same thumb.
            val shouldReloadImage = currentItem?.thumb != item.thumb
            if (shouldReloadImage) {
                ImageLoaderUtil.loadImageWithRoundedCorners(
                    binding.ivImage,
                    item.thumb,
                    IMAGE_CORNER_RADIUS
                )
            }

            if (!isClickListenerSet) {
                binding.root.setDebouncedClickListener {
                    currentItem?.let(onImageClick)
                }
                isClickListenerSet = true
            }
            // Assigned last so the thumb check above compares against the previously bound item.
            currentItem = item
        }
    }
}
