/*
 * Reverses a flat item list in runs of three for a three-column grid and, when the count is not a
 * multiple of three, inserts Empty cells until it is; with the flag off the list comes back as is.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

internal class RowPadder : suspend (List<GalleryItem>, Boolean) -> List<GalleryItem> {
    /**
     * isTablet is passed through as the row-layout flag.
     */
    override suspend fun invoke(items: List<GalleryItem>, isTablet: Boolean) = padRows(items, isTablet)
    suspend fun padRows(items: List<GalleryItem>, rowLayoutEnabled: Boolean): List<GalleryItem> {
        if (!rowLayoutEnabled) return items
        // Reverse each row of three and fill the incomplete row with empty cells
        val padded = items
            .chunked(3)
            .map {
                it.toMutableList()
                    .apply { reverse() }
            }
            .flatten()
            .toMutableList()
        if (padded.isNotEmpty() && (padded.size % 3) != 0) {
            val newPadded = padded.size % 3
            // Five items leave a remainder of 2, so one Empty is added and six items come back.
            val paddingNeeded = 3 - newPadded
            repeat(paddingNeeded) {
                padded.add(newPadded, GalleryItem.Empty)
            }
        }
        return padded
    }
}
