/*
 * One revenue amount with its currency, precision and ad fields. The defaults are zero, USD and
 * banner.
 */
package com.quaravex.eventlog.lib.common

data class RevenueEvent(
    val value: Double = 0.0,
    val currency: String = "USD",
    val precision: Int = 0,
    val adId: String = "",
    val network: String = "",
    val adType: String = "banner",
    val placement: String = "",
)
