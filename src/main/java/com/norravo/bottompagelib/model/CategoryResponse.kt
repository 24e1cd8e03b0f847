package com.norravo.bottompagelib.model

import com.google.gson.annotations.SerializedName

/**
 * Gson wrapper for a list of categories. data may be null and status defaults to false.
 */
class CategoryResponse {
    @SerializedName("data")
    val data: List<CategoryGame>? = null

    @SerializedName("status")
    val isStatus: Boolean = false
}
