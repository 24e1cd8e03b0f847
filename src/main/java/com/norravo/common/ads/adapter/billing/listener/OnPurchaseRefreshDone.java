/*
 * Single no-argument callback invoked when a purchase refresh succeeds.
 */
package com.norravo.common.ads.adapter.billing.listener;

public interface OnPurchaseRefreshDone {
    void onPurChaseSuccess();
}
