/*
 * Callbacks reporting billing setup completion with a response code, or disconnection.
 */
package com.norravo.common.ads.adapter.billing.listener;

public interface OnInitBillingListener {
    void onInitBillingFinished(int responseCode);

    void onBillingServiceDisconnected();
}
