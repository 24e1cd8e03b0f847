package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

/** One day of the coin check-in week. isGift 1 marks the gift day. */
data class CoinDailyModel(
    @SerializedName("day")
    val day: Int = 0,
    @SerializedName("name_day")
    val nameDay: String = "",
    @SerializedName("credit_theme")
    val creditTheme: Int = 0,
    @SerializedName("is_gift")
    val isGift: Int = 0,
    @SerializedName("is_current_day")
    val isCurrentDay: Boolean = false,
    @SerializedName("is_active_day")
    val isActiveDay: Boolean = false,
)
