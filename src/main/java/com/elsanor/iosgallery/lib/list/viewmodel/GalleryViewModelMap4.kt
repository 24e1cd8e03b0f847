/*
 * Builds the month view's item lists from the media list flow, handing each collection to a new
 * GalleryViewModelMap4Collector.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every value of [flow] through [GalleryViewModelMap4Collector].
 */
class GalleryViewModelMap4(
    private val flow: Flow<List<GalleryModel>>,
    private val viewModel: GalleryViewModel
) : Flow<List<GalleryItem>> {
    override suspend fun collect(collector: FlowCollector<List<GalleryItem>>) {
        // The upstream is collected again on every collect call, each with a fresh collector.
        flow.collect(GalleryViewModelMap4Collector(collector, viewModel))
    }
}
