package com.norravo.common.ads.adapter.billing.models

/**
 * Subscription level of the user. BASIC is the "pro" pack, PREMIUM the "premium" pack; both
 * remove ads.
 */
enum class SubscType(val removeAds: Boolean) {
    FREE(false),
    BASIC(true),
    PREMIUM(true);
}

/**
 * The level a Play product id sells: ".premium." and the pro app's ".sku." packs are PREMIUM,
 * ".pro." packs are BASIC, anything else FREE.
 */
fun String?.toSubscType(): SubscType {
    val id = this ?: return SubscType.FREE
    return when {
        id.contains(".premium.") || id.contains(".sku.") -> SubscType.PREMIUM
        id.contains(".pro.") -> SubscType.BASIC
        else -> SubscType.FREE
    }
}

@JvmName("subscTypeOf")
fun toSubscType(productId: String?): SubscType = productId.toSubscType()
