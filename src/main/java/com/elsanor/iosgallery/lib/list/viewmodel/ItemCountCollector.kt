/*
 * Copies each emitted grid list, adds count and ad rows to the front when it is non-empty, clears
 * the grid-updating flag, then forwards the copy downstream.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ItemCountCollector(
    private val collector: FlowCollector<ArrayList<GalleryItem>>,
    private val viewModel: GalleryViewModel
) : FlowCollector<List<GalleryItem>> {
    override suspend fun emit(value: List<GalleryItem>) {
        val result = ArrayList(value)
        if (result.isNotEmpty()) {
            if (viewModel.enableNativeAll) {
                result.add(0, GalleryItem.NativeAds)
            }
            // Inserted at index 0 after the ad row, so the order becomes ItemCount, NativeAds,
            // items; counts come from value, so neither inserted row affects them.
            result.add(
                0,
                GalleryItem.ItemCount(
                    value.count { it is GalleryItem.Photo },
                    value.count { it is GalleryItem.Video }
                )
            )
        }
        viewModel.updatingGalleryGrid.value = false
        collector.emit(result)
    }
}
