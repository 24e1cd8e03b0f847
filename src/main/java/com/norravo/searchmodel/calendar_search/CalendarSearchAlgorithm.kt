/*
 * Searches calendar events by text. doSearch loads events for the next daysAhead days and keeps
 * those whose normalized title, description or location contains the normalized query. It orders
 * them as today first, then the next seven days, then the rest, and passes the list to the
 * callback on the main dispatcher. The returned list is always empty, and a blank query returns
 * before any callback. The companion helper registers a new instance on a SearchWorker.Builder
 * under the given thread name.
 */
package com.norravo.searchmodel.calendar_search

import android.content.Context
import android.util.Log
import com.norravo.searchmodel.base.SearchAlgorithm
import com.norravo.searchmodel.utils.normalizeSafe
import com.norravo.searchmodel.woker.SearchWorker
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class CalendarSearchAlgorithm(
    private val context: Context,
    private val callback: CalendarResultCallback,
    var daysAhead: Int = 30
) : SearchAlgorithm<EventDetail>() {
    private val TAG = "CalendarSearchAlgorithm"

    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    override suspend fun doSearch(query: String): List<EventDetail> {
        // A blank query returns without calling the callback, so listeners receive no update.
        if (query.isBlank() || query.isEmpty()) {
            return emptyList()
        }
        val result: List<EventDetail> = try {
            eventsNextDays(context, daysAhead)
        } catch (e: Exception) {
            Log.e(TAG, "Error querying calendar events", e)
            emptyList<EventDetail>()
        }
        // The yield calls between stages let a cancelled coroutine stop before filtering, sorting
        // or delivery.
        yield()
        val q: String? = query.normalizeSafe()
        val filtered = result.filter {
            it.title?.normalizeSafe()?.contains(q!!) == true ||
                    it.description?.normalizeSafe()?.contains(q!!) == true ||
                    it.location?.normalizeSafe()?.contains(q!!) == true
        }
        yield()

        val today = Calendar.getInstance()
        val nextWeek = Calendar.getInstance()
        nextWeek.add(Calendar.DAY_OF_YEAR, 7)

        // sortedWith is stable, so within each group events keep the provider's ascending start
        // order.
        val groupedAndSorted = filtered.sortedWith(
            compareBy {
                val eventDate = it.dateStart?.let { dateStart ->
                    Calendar.getInstance().apply { timeInMillis = dateStart }
                }
                when {
                    eventDate != null && isSameDay(today, eventDate) -> 1 // Today's events
                    // today holds the current instant, so the window ends exactly seven days from
                    // now. An event starting in eight days falls into group 3.
                    eventDate != null && eventDate.after(today) && eventDate.before(nextWeek) -> 2 // Next 7 days
                    else -> 3
                }
            }
        )
        yield()

        // The callback is invoked on the main thread, whatever dispatcher doSearch runs on.
        withContext(Dispatchers.Main) {
            callback.onResult(groupedAndSorted)
        }
        // Results are delivered through the callback
        return emptyList()
    }

    companion object {
        fun addSearchThread(
            context: Context,
            builder: SearchWorker.Builder,
            threadName: String,
            callback: CalendarResultCallback

        ): SearchWorker.Builder {
            // The new instance uses the default window of 30 days.
            builder.addSearchThread(threadName, CalendarSearchAlgorithm(context, callback))
            return builder
        }
    }
}
