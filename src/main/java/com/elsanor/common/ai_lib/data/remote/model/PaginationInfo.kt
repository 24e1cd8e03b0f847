package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as ConfigName

/**
 * Uses current_page and per_page keys, whereas PaginationResponse uses page and limit.
 */
data class PaginationInfo(
    @ConfigName("current_page") val currentPage: Int,
    @ConfigName("per_page") val perPage: Int,
    @ConfigName("total") val total: Int,
    @ConfigName("total_pages") val totalPages: Int,
    @ConfigName("has_next_page") val hasNextPage: Boolean,
    @ConfigName("has_prev_page") val hasPrevPage: Boolean,
)
