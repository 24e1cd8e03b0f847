/*
 * Callback delivering purchase history records with two integer codes; the list is annotated
 * nullable, so check before iterating.
 */
package com.norravo.common.ads.adapter.billing.listener;

import androidx.annotation.Nullable;

import com.norravo.common.ads.adapter.billing.models.AppPurchaseHistoryRecord;

import java.util.List;

public interface OnPurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, int resultCode, @Nullable List<AppPurchaseHistoryRecord> dataList);

}
