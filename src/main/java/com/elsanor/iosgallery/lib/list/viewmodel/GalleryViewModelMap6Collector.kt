/*
 * Groups each emitted media list by the getJulianDay() value of its creation time. It sets
 * updatingGalleryDay to true before emitting the map, and GalleryViewModelMap7Collector sets the
 * same flag back to false.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.norravo.common.viewlib.getJulianDay
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * Groups media by the Julian day of their creation time and starts the day update.
 */
class GalleryViewModelMap6Collector(
    private val collector: FlowCollector<Map<Int, List<GalleryModel>>>,
    private val viewModel: GalleryViewModel
) : FlowCollector<List<GalleryModel>> {
    override suspend fun emit(value: List<GalleryModel>) {
        viewModel.updatingGalleryDay.value = true
        // Day keys keep their first-appearance order, and media within a day keep their input
        // order.
        val byDay = value.groupBy { model ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = model.createdTime
            calendar.getJulianDay()
        }
        collector.emit(byDay)
    }
}
