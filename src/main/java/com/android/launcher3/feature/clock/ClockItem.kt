/*
 * One clock entry, stored by Gson under the JSON keys country, timezone and city; city defaults to
 * "Now".
 */
package com.android.launcher3.feature.clock

import com.google.gson.annotations.SerializedName

data class ClockItem(
    @SerializedName("country") val countryName: String = "",
    @SerializedName("timezone") val timezoneId: String = "",
    @SerializedName("city") val cityName: String = "Now"
)
