package com.norravo.common.ads.adapter.billing.models

/**
 * Where the last purchase flow stands: 1 started, 2 purchased, 3 failed or cancelled, 4 pending.
 */
data class BillingFlow(val state: Int, val result: PurchaseResult?) {
    fun inProcess(): Boolean = state == 1
}
