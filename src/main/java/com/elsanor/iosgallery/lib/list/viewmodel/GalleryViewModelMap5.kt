/*
 * Wraps the month item flow so each collection passes values through
 * GalleryViewModelMap5Collector. That collector copies them into an ArrayList, may put a native ad
 * first, and clears updatingGalleryMonth.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every value of [flow] through [GalleryViewModelMap5Collector].
 */
class GalleryViewModelMap5(
    private val flow: Flow<List<GalleryItem>>,
    private val viewModel: GalleryViewModel
) : Flow<ArrayList<GalleryItem>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<GalleryItem>>) {
        flow.collect(GalleryViewModelMap5Collector(collector, viewModel))
    }
}
