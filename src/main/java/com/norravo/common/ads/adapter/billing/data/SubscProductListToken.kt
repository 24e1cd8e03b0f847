package com.norravo.common.ads.adapter.billing.data

import com.norravo.common.ads.adapter.billing.models.SubscProduct

/** Gson type token for a list of [SubscProduct]. */
class SubscProductListToken internal constructor() :
    com.google.gson.reflect.TypeToken<List<SubscProduct>>()
