package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as ConfigName

/**
 * Each field is nullable yet defaults to 0 or false, so an explicit null still reaches callers.
 */
data class PaginationResponse(
    @ConfigName("total") val total: Int? = 0,
    @ConfigName("page") val page: Int? = 0,
    @ConfigName("limit") val limit: Int? = 0,
    @ConfigName("total_pages") val totalPages: Int? = 0,
    @ConfigName("has_next_page") val hasNextPage: Boolean? = false,
    @ConfigName("has_prev_page") val hasPrevPage: Boolean? = false
)
