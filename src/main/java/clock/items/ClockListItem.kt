package clock.items

import com.elsanor.clockios.lib.world_clock.model.WorldClock

// Each item carries the list view type it is shown with: 0 for headers, 1 for clocks.
sealed class ClockListItem(private val viewType: Int) {
    /**
     * Two headers with the same char compare equal.
     */
    data class HeaderWorldClock(val char: String) : ClockListItem(0)
    data class MyWorldClock(val worldClock: WorldClock) : ClockListItem(1)
}
