package com.norravo.ralvetra.base.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every content-server answer: a status flag, a message, the payload and the
 * paging fields of the page that was asked for.
 */
data class BaseResponse<T>(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("limit") val limit: Int? = null
) {
    /** An answer built from the local cache: the page it holds and the page count (kept in total). */
    constructor(status: Boolean?, data: T?, currentPage: Int?, totalPage: Int?) :
            this(status, null, data, totalPage, currentPage, null)
}
