/*
 * Resets the payment-loading flag and drops the stored init job whenever invoked, whatever cause
 * is passed, including null.
 */
package com.norravo.common.ads.adapter.remote

object ClearLoadingPaymentHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        RemoteClient.loadingPayment = false
        RemoteClient.initJob = null
    }
}
