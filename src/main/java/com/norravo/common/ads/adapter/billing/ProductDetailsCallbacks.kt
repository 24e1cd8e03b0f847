package com.norravo.common.ads.adapter.billing

import billing.PurchasesListener
import com.android.billingclient.api.ProductDetails
import com.norravo.common.ads.adapter.billing.models.AppProductDetails

/**
 * BillingManager.queryProductDetails answers once per product type (1 in-app, 2 subscription),
 * with an empty list when the store is unavailable; these callbacks take the answer for their
 * productType only.
 */
interface CallbackProductDetails : PurchasesListener {
    val productType: Int
    fun onProductDetailsReceived(result: List<ProductDetails>)

    @Suppress("UNCHECKED_CAST")
    override fun onPurchasesResult(responseCode: Int, subCode: Int, purchases: MutableList<Any?>?) {
        if (subCode == productType) onProductDetailsReceived((purchases ?: emptyList<Any?>()) as List<ProductDetails>)
    }

    override fun onPurchasesLoaded(responseCode: Int, subCode: Int, purchases: MutableList<Any?>?) {}
}

interface CallbackAppProductDetails : PurchasesListener {
    val productType: Int
    fun onProductDetailsReceived(result: List<AppProductDetails>)

    @Suppress("UNCHECKED_CAST")
    override fun onPurchasesLoaded(responseCode: Int, subCode: Int, purchases: MutableList<Any?>?) {
        if (subCode == productType) onProductDetailsReceived((purchases ?: emptyList<Any?>()) as List<AppProductDetails>)
    }
}
