/*
 * Groups each emitted model list by the calendar year of createdTime and emits one Year per year,
 * holding the year and the uri of its earliest model. It first sets the year-updating flag to
 * true, which NativeYearCollector sets back to false.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel

import java.util.Calendar

import kotlinx.coroutines.flow.FlowCollector

class YearGroupCollector(
    private val collector: FlowCollector<List<GalleryItem.Year>>,
    private val viewModel: GalleryViewModel
) : FlowCollector<List<GalleryModel>> {
    /**
     * Years come from a Calendar in the default time zone, and groupBy keeps them in the order
     * each year first appears in the input.
     */
    override suspend fun emit(value: List<GalleryModel>) {
        viewModel.updatingGalleryYear.value = true
        // One entry per year, using the oldest item of that year as cover
        collector.emit(
            value.groupBy { item ->
                Calendar
                    .getInstance()
                    .apply { timeInMillis = item.createdTime }[Calendar.YEAR]
            }.map { entry ->
                GalleryItem.Year(
                    entry.value.minBy { it.createdTime }.uri,
                    entry.key
                )
            }
        )
    }
}
