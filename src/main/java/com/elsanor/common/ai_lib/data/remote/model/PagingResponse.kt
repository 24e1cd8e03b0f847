/*
 * Generic page wrapper: items under data, non-null PaginationInfo under pagination.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class PagingResponse<T>(
    @SerializedName("data") val data: List<T>,
    @SerializedName("pagination") val pagination: PaginationInfo,
)
