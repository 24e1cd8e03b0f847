package com.norravo.common.ads.adapter.billing.models

import com.google.gson.annotations.SerializedName

/**
 * The remote "remove ads" offer: a subscription and a one-time (lifetime) product.
 */
data class RemoveAdsModel(
    @SerializedName("subs_product") val subsProduct: SubscProduct,
    @SerializedName("app_product") val appProduct: AppProduct
)
