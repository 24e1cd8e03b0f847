package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

/** Body of daily_credit. */
data class DailyInfo(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("free_credit")
    val freeCredit: Int,
    @SerializedName("pro_credit")
    val proCredit: Int,
    @SerializedName("time")
    val time: String,
    @SerializedName("signature")
    val signature: String,
)
