/*
 * On any error, it clears the payment-loading flag and records the current time as the load time.
 */
package com.norravo.common.ads.adapter.remote

internal object PaymentLoadCallback :
    (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        RemoteClient.loadingPayment = false
        RemoteClient.loadedPaymentTime = System.currentTimeMillis()
    }
}
