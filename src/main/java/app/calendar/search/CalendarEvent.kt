/*
 * Holds one calendar event's fields, all nullable except id and the allDay flag; the search and
 * formatting code builds, filters and displays these values.
 */
package app.calendar.search

import com.bytedance.sdk.component.ML.KZx.pA.pA.rS.AKgeqOsEvJC

data class CalendarEvent(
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
    val accessLevel: Int?,
) {
    /**
     * Renders every field under the label EventDetail, joining description and location with a
     * shared library constant rather than a literal separator.
     */
    override fun toString(): String {
        return "EventDetail(id=$id, calendarId=$calendarId, title=$title, description=$description" + AKgeqOsEvJC.pKjDVZW + "$location, dateStart=$dateStart, dateEnd=$dateEnd, timezone=$timezone, allDay=$allDay, rrule=$rrule, rdate=$rdate, exdate=$exdate, duration=$duration, organizer=$organizer, availability=$availability, accessLevel=$accessLevel)"
    }
}
