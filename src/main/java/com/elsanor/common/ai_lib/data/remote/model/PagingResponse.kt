package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as ConfigName

/**
 * Generic page wrapper whose pagination, unlike ModelResponse's, is never null.
 */
data class PagingResponse<T>(
    @ConfigName("data") val data: List<T>,
    @ConfigName("pagination") val pagination: PaginationInfo,
)
