/*
 * Converts each emitted media list into month-view items. Media are grouped by calendar month, and
 * each month's media by week of year. Each week adds one Month item for its oldest media, and the
 * month's HeaderMonth comes after those items. It sets updatingGalleryMonth to true before
 * grouping, and GalleryViewModelMap5Collector sets it back to false.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * Turns a list of media into month items: for every month, one [GalleryItem.Month] per week
 * (the oldest media of that week), followed by a [GalleryItem.HeaderMonth].
 */
class GalleryViewModelMap4Collector(
    private val collector: FlowCollector<List<GalleryItem>>,
    private val viewModel: GalleryViewModel
) : FlowCollector<List<GalleryModel>> {
    override suspend fun emit(value: List<GalleryModel>) {
        viewModel.updatingGalleryMonth.value = true
        // Key is year * 12 + month
        val byMonth = value.groupBy { model ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = model.createdTime
            // For year Y and zero-based month M the key is 12Y + M, so key 25 splits back into
            // year 25 / 12 = 2 and month 25 % 12 = 1.
            calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
        }
        val items = ArrayList<GalleryItem>()
        for ((monthKey, models) in byMonth) {
            val year = monthKey / 12
            val month = monthKey % 12
            val weekItems = models.groupBy { model ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = model.createdTime
                // Weeks keep the order in which they first appear in the input, because groupBy
                // preserves insertion order.
                calendar.get(Calendar.WEEK_OF_YEAR)
            }.map { (_, weekModels) ->
                val oldest = weekModels.minBy { it.createdTime }
                GalleryItem.Month(oldest.uri, oldest.createdTime)
            }
            // The header receives the month key as a Long.
            items.addAll(weekItems + listOf(GalleryItem.HeaderMonth(month, year, monthKey.toLong())))
        }
        // An empty input list emits an empty list while the month flag stays true.
        collector.emit(items)
    }
}
