package com.norravo.common.ads.adapter.billing.models

import com.google.gson.annotations.SerializedName

/**
 * A credit product entry.
 *
 * @param id Identifier of the credit product.
 * @param packageId Product ID of the package.
 * @param credit The amount of credits included in the product.
 * @param discount Discount for the product.
 * @param description Description of the product.
 * @param isHot Flag indicating if the product is highlighted.
 * @param details Product details attached to this entry.
 */
data class CreditProduct(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("package_id")
    val packageId: String? = "",
    @SerializedName("credit")
    val credit: Int? = 0,
    @SerializedName("credit_image")
    val creditImage: Int? = 0,
    @SerializedName("discount")
    val discount: Int? = 0,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("is_hot")
    val isHot: Boolean? = false,
    val details: AppProductDetails? = null
)
