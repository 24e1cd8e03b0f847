/*
 * Callbacks for purchase outcomes: completed, failed with a code and message, pending, or
 * cancelled by the user.
 */
package com.norravo.common.ads.adapter.billing.listener;

import com.norravo.common.ads.adapter.billing.models.PurchaseResult;

public interface OnPurchaseListener {
    void onProductPurchased(PurchaseResult p);

    void onPurchasedError(int resultCode, String message);

    void onProductPending(PurchaseResult p);

    void onUserCancelBilling();


}
