/*
 * Compile-time string constants for icon pack purchase and its success value.
 */
package com.norravo.common.ads.adapter.event

const val ICON_PACK_PURCHASE = "icon_pack_purchase"
const val ICON_PACK_PURCHASE_SUCCESS = "icon_pack_purchase_success"
