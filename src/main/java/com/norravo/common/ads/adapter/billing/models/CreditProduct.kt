package com.norravo.common.ads.adapter.billing.models

import Og.c_2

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
    @c_2("id")
    val id: Int? = 0,
    @c_2("package_id")
    val packageId: String? = "",
    @c_2("credit")
    val credit: Int? = 0,
    @c_2("credit_image")
    val creditImage: Int? = 0,
    @c_2("discount")
    val discount: Int? = 0,
    @c_2("description")
    val description: String? = null,
    @c_2("is_hot")
    val isHot: Boolean? = false,
    val details: AppProductDetails? = null
)
