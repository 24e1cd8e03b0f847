/*
 * Gson-mapped page metadata under current_page and per_page keys, used by PagingResponse.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class PaginationInfo(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("per_page") val perPage: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("total_pages") val totalPages: Int,
    @SerializedName("has_next_page") val hasNextPage: Boolean,
    @SerializedName("has_prev_page") val hasPrevPage: Boolean,
)
