package com.norravo.common.ads.adapter.billing.viewmodel

/** Where a credit purchase stands for the paywall; Error carries a string resource. */
sealed class PaymentState {
    object Idle : PaymentState()
    object Loading : PaymentState()
    object Success : PaymentState()
    data class Error(val message: Int) : PaymentState()
}

