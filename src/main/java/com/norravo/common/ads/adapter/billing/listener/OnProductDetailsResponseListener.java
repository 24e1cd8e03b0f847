/*
 * Callback receiving product details with two integer codes; the list is annotated non-null,
 * unlike history's.
 */
package com.norravo.common.ads.adapter.billing.listener;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.billing.models.AppProductDetails;

import java.util.List;

public interface OnProductDetailsResponseListener {
    void onProductDetailsResponse(int responseCode, int resultCode, @NonNull List<AppProductDetails> dataList);
}
