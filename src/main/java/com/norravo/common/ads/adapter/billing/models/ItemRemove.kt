/*
 * Groups seven required integer fields into one immutable value with generated equality and copy.
 */
package com.norravo.common.ads.adapter.billing.models

data class ItemRemove(
    val icon: Int,
    val nameApp: Int,
    val textColorRes: Int,
    val bgStartColorRes: Int,
    val bgEndColorRes: Int,
    val strokeStartColorRes: Int,
    val strokeEndColorRes: Int
)
