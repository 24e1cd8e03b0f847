package com.elsanor.common.ai_lib.ui.image_ai

import androidx.recyclerview.widget.DiffUtil
import com.elsanor.common.ai_lib.domain.model.ImageAiItem

/**
 * DiffUtil callback for efficient ImageAiItem list updates.
 * Used by ImageAiAdapter (horizontal) in CategoryImageAiSectionAdapter
 * to minimize UI updates when image list changes.
 */
class ImageAiDiffCallback : DiffUtil.ItemCallback<ImageAiItem>() {
    // Keep contents comparison for proper content updates
    override fun areContentsTheSame(oldItem: ImageAiItem, newItem: ImageAiItem) =
        oldItem.id == newItem.id &&
                oldItem.prompt == newItem.prompt &&
                oldItem.thumb == newItem.thumb &&
                oldItem.image == newItem.image &&
                oldItem.categoryId == newItem.categoryId &&
                oldItem.order == newItem.order

    /**
     * Same id means the same item, so a changed prompt or URL is reported as an update, not a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: ImageAiItem, newItem: ImageAiItem) =
        oldItem.id == newItem.id

    // Report image URL changes as a payload
    override fun getChangePayload(oldItem: ImageAiItem, newItem: ImageAiItem): Any? {
        // Returning null means no partial-change payload is reported.
        val changes = mutableListOf<String>()

        if (oldItem.image != newItem.image || oldItem.thumb != newItem.thumb) {
            changes.add("image_url_changed")
        }

        return if (changes.isEmpty()) null else changes
    }
}
