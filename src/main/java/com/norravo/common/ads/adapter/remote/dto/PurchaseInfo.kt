package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

/** Body of payment_sub / payment_iap: a Play purchase for the server to verify. */
data class PurchaseInfo(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("purchase_token")
    val purchaseToken: String,
)
