/*
 * Searches upcoming calendar events for a text query and passes the matches to a callback on the
 * main thread. resolve loads event occurrences, keeps those whose normalized title, description or
 * location contains the normalized query, then orders them by a today, next-seven-days, later
 * rank.
 */
package app.calendar.search

import android.content.Context
import android.util.Log
import app.resolver.Resolver
import com.norravo.searchmodel.utils.SearchTextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.Calendar

class CalendarSearch(
    private val context: Context,
    private val callback: AdSourceType,
    private var daysAhead: Int = 30
) : Resolver() {
    private val logTag = "CalendarSearchAlgorithm"

    /**
     * A blank query returns before any calendar access, and a failed load is logged and treated as
     * no events. Results go only to the callback, and the returned list is always empty.
     */
    override suspend fun resolve(query: String): List<CalendarEvent> {
        if (query.isBlank() || query.isEmpty()) {
            return emptyList()
        }
        val events = try {
            queryEventsNextDays(context, daysAhead)
        } catch (e: Exception) {
            Log.e(logTag, "Error querying calendar events", e)
            emptyList()
        }
        yield()

        // Normalize query for search
        val normalized = SearchTextUtils.normalize(query)

        // Filter events by query
        val filteredEvents = events.filter { event ->
            val fields = listOf(event.title, event.description, event.location)
            fields.any { field -> field?.let { SearchTextUtils.normalize(it) }?.contains(normalized) == true }
        }
        yield()
        // sortedWith is stable, so within one rank the provider's ascending start order is kept;
        // at Monday 10:00, an event on Wednesday 09:00 ranks 2 and one ten days out ranks 3.
        val sortedEvents = filteredEvents.sortedWith(DayRangeComparator(Calendar.getInstance(), Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }))
        yield()
        withContext(Dispatchers.Main) { callback.onEventsFound(sortedEvents) }
        return  emptyList()
    }


    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    private inner class DayRangeComparator(
        private val today: Calendar,
        private val weekEnd: Calendar
    ) : Comparator<CalendarEvent> {
        override fun compare(a: CalendarEvent, b: CalendarEvent): Int {
            val ra = rankOf(a.dateStart)
            val rb = rankOf(b.dateStart)
            return compareValues(ra, rb)
        }

        /**
         * Null starts rank last. The window begins at the current instant, so an event earlier
         * today still ranks 1 through isSameDay.
         */
        private fun rankOf(dateStart: Long?): Int {
            if (dateStart == null) return 3
            val c = Calendar.getInstance().apply { timeInMillis = dateStart }
            return when {
                isSameDay(today, c) -> 1
                c.after(today) && c.before(weekEnd) -> 2
                else -> 3
            }
        }
    }
    companion object {
    }
}
