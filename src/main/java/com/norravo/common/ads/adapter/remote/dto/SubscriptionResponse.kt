package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

/** Reply of payment_sub / payment_iap. */
data class SubscriptionResponse(
    @SerializedName("payment_ok")
    val paymentOk: Boolean = false,
    @SerializedName("data")
    val userData: UserData? = null,
)
