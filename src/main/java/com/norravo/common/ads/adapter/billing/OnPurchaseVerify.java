/*
 * Pluggable check that decides whether a billing result and purchase are accepted.
 */
package com.norravo.common.ads.adapter.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface OnPurchaseVerify {
    boolean verifyPurchase(BillingResult billingResult, Purchase purchase);
}
