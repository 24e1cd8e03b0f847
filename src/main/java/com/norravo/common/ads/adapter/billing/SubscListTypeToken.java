/*
 * Captures the generic type List<SubscProduct> so Gson can parse the remote subscription settings
 * JSON in loadConfig.
 */
package com.norravo.common.ads.adapter.billing;

import com.norravo.common.ads.adapter.billing.models.SubscProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubscListTypeToken extends TypeToken<List<SubscProduct>> {
    final BillingManager billingManager;

    SubscListTypeToken(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
}
