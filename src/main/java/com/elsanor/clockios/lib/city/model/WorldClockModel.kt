/*
 * Wraps each row of a city list as either a header text or a world clock, tagged with an integer
 * type.
 */
package com.elsanor.clockios.lib.city.model

import com.elsanor.clockios.lib.world_clock.model.WorldClock

sealed class WorldClockModel(val type: Int) {
    data class HeaderWorldClock(val char: String) : WorldClockModel(0)
    data class MyWorldClock(val worldClock: WorldClock) : WorldClockModel(1)
}
