/*
 * Page metadata under page and limit keys, attached to ModelResponse.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, defaulting to zero or false when built in Kotlin, so readers still need
 * null handling.
 */
data class PaginationResponse(
    @SerializedName("total") val total: Int? = 0,
    @SerializedName("page") val page: Int? = 0,
    @SerializedName("limit") val limit: Int? = 0,
    @SerializedName("total_pages") val totalPages: Int? = 0,
    @SerializedName("has_next_page") val hasNextPage: Boolean? = false,
    @SerializedName("has_prev_page") val hasPrevPage: Boolean? = false
)
