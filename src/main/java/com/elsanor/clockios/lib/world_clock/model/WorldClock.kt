/*
 * Describes one saved world clock: timezone, labels, sort order and widget id.
 */
package com.elsanor.clockios.lib.world_clock.model

data class WorldClock(
    val timezoneId: String = "",
    val name: String = "",
    val country: String = "",
    val order: Int = 0,
    val widgetId: Long = 0,
)
