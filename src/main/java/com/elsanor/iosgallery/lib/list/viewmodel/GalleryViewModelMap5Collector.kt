package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies the month items, putting a native ad first when enabled, and ends the month update.
 */
class GalleryViewModelMap5Collector(
    private val collector: FlowCollector<ArrayList<GalleryItem>>,
    private val viewModel: GalleryViewModel
) : FlowCollector<List<GalleryItem>> {
    override suspend fun emit(value: List<GalleryItem>) {
        val items = ArrayList<GalleryItem>(value)
        // An empty list gets no ad. At index 0 the ad comes before every month.
        if (items.isNotEmpty() && viewModel.enableNativeMonth) {
            items.add(0, GalleryItem.NativeAds)
        }
        // Cleared before emit, so the flag is already false when the downstream receives the list.
        viewModel.updatingGalleryMonth.value = false
        collector.emit(items)
    }
}
