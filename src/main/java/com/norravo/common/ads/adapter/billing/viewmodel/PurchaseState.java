/*
 * Lists the states a purchase flow can be in.
 */
package com.norravo.common.ads.adapter.billing.viewmodel;

public enum PurchaseState {
    NONE,
    RESTORING_PURCHASE, LOADING_PURCHASE, NOT_AVAILABLE, LOADING_STORE
}
