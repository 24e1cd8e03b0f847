package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

/** Reply of the user calls: status false means the server refused the request. */
data class UserResult(
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: UserData = UserData(),
    @SerializedName("rewarded_count")
    val rewardedCount: Int? = null,
    @SerializedName("is_notification")
    val isNotification: Boolean? = null,
)
