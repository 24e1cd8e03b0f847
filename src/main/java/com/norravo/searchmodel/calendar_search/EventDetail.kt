/*
 * Immutable value for one calendar event, where only id and allDay are non-null and every other
 * field may be absent.
 */
package com.norravo.searchmodel.calendar_search

/**
 * As a data class, equals, hashCode and copy compare all sixteen properties by value.
 */
data class EventDetail(
    val id: Long,
    val calendarId: Long?,
    val title: String?,
    val description: String?,
    val location: String?,
    val dateStart: Long?,
    val dateEnd: Long?,
    val timezone: String?,
    val allDay: Boolean,
    val rrule: String?,
    val rdate: String?,
    val exdate: String?,
    val duration: String?,
    val organizer: String?,
    val availability: Int?,
    val accessLevel: Int?
)
