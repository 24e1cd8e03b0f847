/*
 * Callback receiving a purchase query's results as a list alongside two integer codes.
 */
package com.norravo.common.ads.adapter.billing.listener;

import com.norravo.common.ads.adapter.billing.models.PurchaseResult;

import java.util.List;

public interface OnQueryPurchaseListener {
    void  onProductPurchased(int responseCode, int resultCode, List<PurchaseResult> purchaseResults);
}
