package com.norravo.common.ads.adapter.billing;

import com.norravo.common.ads.adapter.billing.models.CreditProduct;
import com.google.gson.reflect.a_2;

import java.util.List;

class CreditListTypeToken extends a_2<List<CreditProduct>> {
    final BillingManager billingManager;

    CreditListTypeToken(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
}
