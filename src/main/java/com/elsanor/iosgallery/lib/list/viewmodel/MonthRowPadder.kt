/*
 * Reorders a month-grouped item list for a three-column grid, or returns it unchanged when the
 * flag is off. Items are buffered until a HeaderMonth arrives; the buffer is reversed in rows of
 * three, its short last row gets Empty cells, and it is written just before that header.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

internal class MonthRowPadder : suspend (List<GalleryItem>, Boolean) -> List<GalleryItem> {
    /**
     * The Boolean passed as isTablet is the flag that turns the month layout on.
     */
    override suspend fun invoke(models: List<GalleryItem>, isTablet: Boolean) = padMonthRows(models, isTablet)
    suspend fun padMonthRows(
        models: List<GalleryItem>,
        monthLayoutEnabled: Boolean,
    ): List<GalleryItem> {
        if (!monthLayoutEnabled) return models

        val finalOut = arrayListOf<GalleryItem>()
        var currentMonthGroup = arrayListOf<GalleryItem>()

        for (item in models) {
            // A header closes the group gathered since the previous header, so items that came
            // before a header are placed above it in the output.
            if (item is GalleryItem.HeaderMonth) {
                // Reverse each row of three and fill the incomplete row with empty cells
                val padded = currentMonthGroup
                    .chunked(3)
                    .map {
                        it.toMutableList()
                            .apply { reverse() }
                            .toList()
                    }
                    .flatten()
                    .toMutableList()
                if (padded.isNotEmpty()) {
                    val remain = padded.size % 3
                    if (remain != 0) {
                        // Seven items give rows c,b,a and f,e,d plus g; remain is 1, so two Empty
                        // cells go in at index 6, just before g.
                        val paddingNeeded = 3 - remain
                        val lastRowStart = padded.size - remain
                        repeat(paddingNeeded) {
                            // Empty cells go at the start of the incomplete last row, not at the end.
                            // Five items a..e give c,b,a,e,d and then c,b,a,Empty,e,d.
                            padded.add(lastRowStart, GalleryItem.Empty)
                        }
                    }
                }
                finalOut.addAll(padded)
                finalOut.add(item)
                // A fresh list starts the next group; the previous group's items are already in
                // finalOut.
                currentMonthGroup = ArrayList()
            } else {
                currentMonthGroup.add(item)
            }
        }

        if (currentMonthGroup.isNotEmpty()) {
            if (currentMonthGroup.size % 3 != 0) currentMonthGroup.add(0, GalleryItem.Empty)
            finalOut.addAll(currentMonthGroup)
        }

        return finalOut
    }
}
