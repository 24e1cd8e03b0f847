/*
 * Maps one JSON city record with keys country, timezone and city onto Kotlin properties.
 */
package com.elsanor.clockios.lib.world_clock.model

import com.google.gson.annotations.SerializedName

data class WorldClockData(
    @SerializedName("country") val country: String = "",
    @SerializedName("timezone") val timezoneId: String = "",
    @SerializedName("city") val cityName: String = "",
)
