/*
 * Turns a flow of lists into a flow of Unit, emitting one Unit for each list the source flow
 * emits.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GalleryViewModelSpecialMap8(private val flow: Flow<List<*>>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(GalleryViewModelSpecialMap8Collector<List<*>>(collector))
    }
}
