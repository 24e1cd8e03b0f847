package com.norravo.common.ads.adapter.billing;

import com.norravo.common.ads.adapter.billing.models.SubscProduct;
import com.google.gson.reflect.a_2;

import java.util.List;

class SubscListTypeToken extends a_2<List<SubscProduct>> {
    final BillingManager billingManager;

    SubscListTypeToken(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
}
