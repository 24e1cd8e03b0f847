package com.norravo.searchmodel.calendar_search

/**
 * Receives the finished, ordered list of matching calendar events from a search.
 */
interface CalendarResultCallback {
    fun onResult(eventList: List<EventDetail>)
}
