/*
 * Tells DiffUtil how to match and compare history rows, which are date headers and image entries.
 * Headers match by date, and image rows match by both id and imageUrl. Because of that, a new URL
 * makes DiffUtil treat the row as removed and inserted rather than changed. Contents for image
 * rows use full entity equality. getChangePayload hands the adapter string flags naming what
 * changed, so it can rebind only part of a row.
 */
package com.elsanor.common.ai_lib.ui.image_history

import androidx.recyclerview.widget.DiffUtil

class HistoryDiffCallback : DiffUtil.ItemCallback<HistoryListItem>() {
    
    override fun areItemsTheSame(oldItem: HistoryListItem, newItem: HistoryListItem): Boolean {
        return when {
            // Rows of different kinds never match, so switching a row between header and image
            // always becomes a remove plus an insert.
            oldItem is HistoryListItem.Header && newItem is HistoryListItem.Header -> {
                oldItem.date == newItem.date
            }
            oldItem is HistoryListItem.ImageItem && newItem is HistoryListItem.ImageItem -> {
                oldItem.entity.id == newItem.entity.id && 
                oldItem.entity.imageUrl == newItem.entity.imageUrl
            }
            else -> false
        }
    }
    
    override fun areContentsTheSame(oldItem: HistoryListItem, newItem: HistoryListItem): Boolean {
        return when {
            oldItem is HistoryListItem.Header && newItem is HistoryListItem.Header -> {
                oldItem.date == newItem.date
            }
            oldItem is HistoryListItem.ImageItem && newItem is HistoryListItem.ImageItem -> {
                // For ImageGenerationItem, we need to compare all properties that might change
                oldItem.entity.id == newItem.entity.id &&
                oldItem.entity == newItem.entity
            }
            else -> false
        }
    }
    
    /**
     * Called only for rows judged the same whose contents differ. The returned list can hold more
     * than one flag.
     */
    override fun getChangePayload(oldItem: HistoryListItem, newItem: HistoryListItem): Any? {
        val changes = mutableListOf<String>()
        
        when {
            oldItem is HistoryListItem.Header && newItem is HistoryListItem.Header -> {
                if (oldItem.date != newItem.date) {
                    changes.add(PAYLOAD_DATE_CHANGED)
                }
            }
            oldItem is HistoryListItem.ImageItem && newItem is HistoryListItem.ImageItem -> {
                // A URL change adds image_url_changed, and also image_data_changed whenever entity
                // equality fails too.
                if (oldItem.entity.imageUrl != newItem.entity.imageUrl) {
                    changes.add(PAYLOAD_IMAGE_URL_CHANGED)
                }
                if (oldItem.entity != newItem.entity) {
                    changes.add(PAYLOAD_IMAGE_DATA_CHANGED)
                }
            }
        }
        
        // Returning null rather than an empty list makes the adapter fall back to a full rebind of
        // the row.
        return if (changes.isEmpty()) null else changes
    }
    
    companion object {
        const val PAYLOAD_IMAGE_URL_CHANGED = "image_url_changed"
        const val PAYLOAD_IMAGE_DATA_CHANGED = "image_data_changed"
        const val PAYLOAD_DATE_CHANGED = "date_changed"
    }
}
