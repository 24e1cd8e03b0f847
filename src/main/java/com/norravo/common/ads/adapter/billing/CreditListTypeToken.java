/*
 * Captures the generic type List<CreditProduct> so Gson can parse the remote credit products JSON
 * in loadConfig.
 */
package com.norravo.common.ads.adapter.billing;

import com.norravo.common.ads.adapter.billing.models.CreditProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CreditListTypeToken extends TypeToken<List<CreditProduct>> {
    final BillingManager billingManager;

    CreditListTypeToken(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
}
