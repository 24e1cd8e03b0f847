/*
 * Null-safe reads of the get_lists_iap reply. Each extension turns a missing reply or a null field
 * into false or 0, so callers need no null checks. Each plain function beside it forwards to its
 * extension under its own JVM name, which gives Java callers the same reads.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName
import com.norravo.common.ads.adapter.billing.models.CreditProduct

/** Reply of get_lists_iap: the coin packages, and the rewarded-ad allowance of today. */
data class ListIapResponse(
    @SerializedName("status")
    val status: Boolean? = false,
    @SerializedName("data")
    val data: List<CreditProduct> = emptyList(),
    @SerializedName("rewarded_count")
    val rewardedCount: Int? = 0,
    @SerializedName("max_reward")
    val maxReward: Int? = 0,
    @SerializedName("is_notification")
    val isNotification: Boolean? = false,
)

fun ListIapResponse?.getStatus(): Boolean = this?.status == true

/**
 * The JVM name is needed because the extension already compiles to a static
 * getStatus(ListIapResponse), and this function would clash with it.
 */
@JvmName("statusOf")
fun getStatus(response: ListIapResponse?): Boolean = response.getStatus()

fun ListIapResponse?.getRewardCount(): Int = this?.rewardedCount ?: 0

@JvmName("rewardCountOf")
fun getRewardCount(response: ListIapResponse?): Int = response.getRewardCount()

fun ListIapResponse?.getMaxReward(): Int = this?.maxReward ?: 0

@JvmName("maxRewardOf")
fun getMaxReward(response: ListIapResponse?): Int = response.getMaxReward()

fun ListIapResponse?.isNotification(): Boolean = this?.isNotification == true

@JvmName("notificationOf")
fun isNotification(response: ListIapResponse?): Boolean = response.isNotification()
