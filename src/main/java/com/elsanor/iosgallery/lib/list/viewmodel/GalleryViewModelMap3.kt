/*
 * Adapts an untyped upstream flow into a flow of gallery item lists by handing each collection to
 * a new GalleryViewModelMap3Collector.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every value of [flow] through [GalleryViewModelMap3Collector].
 */
class GalleryViewModelMap3(
    private val flow: Flow<*>,
    private val viewModel: GalleryViewModel
) : Flow<ArrayList<GalleryItem>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<GalleryItem>>) {
        // The upstream flow is collected again on every collect call, each time with its own
        // collector instance.
        flow.collect(GalleryViewModelMap3Collector(collector, viewModel))
    }
}
