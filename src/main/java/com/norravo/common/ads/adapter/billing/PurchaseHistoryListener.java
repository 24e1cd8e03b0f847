package com.norravo.common.ads.adapter.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.norravo.common.ads.adapter.billing.models.AppPurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import billing.PurchasesCallback;

/**
 * Hands the purchases of one product type ("inapp" or "subs") found by queryPurchasesAsync to a
 * PurchasesCallback as history records, with the result code and the product type (1 or 2).
 */
class PurchaseHistoryListener implements PurchasesResponseListener {
    private final String typeName;
    private final PurchasesCallback purchasesCallback;
    private final int productType;

    PurchaseHistoryListener(String typeName, PurchasesCallback purchasesCallback, int productType) {
        this.typeName = typeName;
        this.purchasesCallback = purchasesCallback;
        this.productType = productType;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        List<AppPurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : list) {
            records.add(BillingUtilities.purchaseForHistory(purchase));
        }
        Log.d("AppBillingClient", "onPurchaseHistoryResponse: " + billingResult + " type " + typeName + " data: " + records);
        if (purchasesCallback != null) {
            purchasesCallback.onPurchases(billingResult.getResponseCode(), productType, records);
        }
    }
}
