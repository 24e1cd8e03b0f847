/*
 * Turns an upstream flow of item lists into a flow of ArrayLists; each collect call wraps the
 * downstream collector in an ItemCountCollector bound to the view model.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemCountFlow(
    private val upstream: Flow<List<GalleryItem>>,
    private val viewModel: GalleryViewModel
) : Flow<ArrayList<GalleryItem>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<GalleryItem>>) {
        upstream.collect(ItemCountCollector(collector, viewModel))
    }
}
