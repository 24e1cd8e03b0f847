/*
 * Lists the kinds of calendar event change, plus an UNKNOWN value.
 */
package com.norravo.searchmodel.calendar_search

enum class CalendarChangeType {
    UNKNOWN, EVENT_ADDED, EVENT_MODIFIED, EVENT_DELETED
}
