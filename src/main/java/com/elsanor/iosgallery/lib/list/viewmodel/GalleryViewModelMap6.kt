/*
 * Adapts the media list flow into a flow of media grouped by an Int day key. Each collect call
 * sends the values through a new GalleryViewModelMap6Collector.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every value of [flow] through [GalleryViewModelMap6Collector].
 */
class GalleryViewModelMap6(
    private val flow: Flow<List<GalleryModel>>,
    private val viewModel: GalleryViewModel
) : Flow<Map<Int, List<GalleryModel>>> {
    override suspend fun collect(collector: FlowCollector<Map<Int, List<GalleryModel>>>) {
        flow.collect(GalleryViewModelMap6Collector(collector, viewModel))
    }
}
