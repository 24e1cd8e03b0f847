/*
 * Wraps the day item flow so each collection passes values through GalleryViewModelMap7Collector.
 * That collector copies them into an ArrayList, may put a native ad first, and clears
 * updatingGalleryDay.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every value of [flow] through [GalleryViewModelMap7Collector].
 */
class GalleryViewModelMap7(
    private val flow: Flow<List<GalleryItem>>,
    private val viewModel: GalleryViewModel
) : Flow<ArrayList<GalleryItem>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<GalleryItem>>) {
        flow.collect(GalleryViewModelMap7Collector(collector, viewModel))
    }
}
