/*
 * Lists five loading or availability states for subscription billing.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

enum class SubscLoadingState {
    NONE, RESTORING_PURCHASE, LOADING_PURCHASE, NOT_AVAILABLE, LOADING_STORE
}
