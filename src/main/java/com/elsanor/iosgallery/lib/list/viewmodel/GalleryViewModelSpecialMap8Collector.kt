/*
 * Passes one Unit downstream for each value received, dropping the value itself and keeping the
 * order.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class GalleryViewModelSpecialMap8Collector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Unit)
    }
}
