package com.norravo.common.ads.adapter.billing.models

import android.content.Context
import com.google.gson.annotations.SerializedName

/**
 * One subscription of the remote "payment_setting" catalog (see SubscRepository's bundled
 * fallback for the keys); details are the store's product details once queried.
 */
data class SubscProduct(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("trial") val trial: Int = 0,
    @SerializedName("discount") val discount: Int = 0,
    @SerializedName("is_show") val isShow: Boolean = true,
    @SerializedName("is_default") val isDefault: Boolean = false,
    @SerializedName("is_hot") val isHot: Boolean = false,
    @SerializedName("free_creadit") val freeCredit: Int = 0,
    val details: AppProductDetails? = null
) {
    val isWeekly: Boolean get() = description.lowercase().startsWith("week")
    val isMonthly: Boolean get() = description.lowercase().startsWith("month")
    val isYearly: Boolean get() = description.lowercase().startsWith("year")

    /** The store's price text; empty until the details are known. */
    fun getPriceTag(context: Context): String = details?.getPriceTag(context).orEmpty()

    /** The catalog's discount, in percent: the sale badge of the Pro screen shows it when above 0. */
    val salePercent: Int get() = discount

    /** The billing period's unit ("week", "month", ...) from the store's details; empty until known. */
    fun getUnitText(context: Context): String = details?.getUnitText(context).orEmpty()
}
