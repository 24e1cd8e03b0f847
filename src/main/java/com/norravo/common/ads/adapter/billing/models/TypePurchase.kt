package com.norravo.common.ads.adapter.billing.models

/** How an offer is bought: a subscription or a one-time (lifetime) purchase. */
enum class TypePurchase { SUB, LIFETIME }
