/*
 * Adapts an upstream flow of model lists into a flow of Year lists; each collect call subscribes
 * upstream through a new YearGroupCollector tied to the view model.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class YearGroupFlow(
    private val upstream: Flow<List<GalleryModel>>,
    private val viewModel: GalleryViewModel
) : Flow<List<GalleryItem.Year>> {
    override suspend fun collect(collector: FlowCollector<List<GalleryItem.Year>>) {
        upstream.collect(YearGroupCollector(collector, viewModel))
    }
}
