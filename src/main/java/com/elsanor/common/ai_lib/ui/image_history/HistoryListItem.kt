/*
 * Rows of the history list: a date header, or a single generated-image entry.
 */
package com.elsanor.common.ai_lib.ui.image_history

import com.elsanor.common.ai_lib.domain.model.ImageGenerationItem

sealed class HistoryListItem {
    data class Header(val date: String, val dateKey: String) : HistoryListItem()
    data class ImageItem(val entity: ImageGenerationItem) : HistoryListItem()
}
