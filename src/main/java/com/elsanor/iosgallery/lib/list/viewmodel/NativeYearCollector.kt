/*
 * Copies each year list, puts a NativeAds item first only when the list is non-empty and year ads
 * are enabled, clears the year-updating flag, then forwards the copy.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class NativeYearCollector(
    private val collector: FlowCollector<List<GalleryItem>>,
    private val viewModel: GalleryViewModel
) : FlowCollector<List<GalleryItem>> {
    override suspend fun emit(value: List<GalleryItem>) {
        val result = ArrayList(value)
        if (result.isNotEmpty() && viewModel.enableNativeYear) {
            result.add(0, GalleryItem.NativeAds)
        }
        viewModel.updatingGalleryYear.value = false
        collector.emit(result)
    }
}
