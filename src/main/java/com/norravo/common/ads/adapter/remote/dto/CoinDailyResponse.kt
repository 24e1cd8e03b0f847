package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

/** The answer of UserApi.getCoinDaily: a success flag and the days of the check-in week. */
data class CoinDailyResponse(
    @SerializedName("is_success") val isSuccess: Boolean = false,
    @SerializedName("data") val data: List<CoinDailyModel>? = null,
)
