package com.elsanor.clockios.lib.world_clock.model

import Og.c_2

/**
 * Every field defaults to an empty string when no value is given.
 */
data class WorldClockData(
    @c_2("country") val country: String = "",
    @c_2("timezone") val timezoneId: String = "",
    @c_2("city") val cityName: String = "",
)
