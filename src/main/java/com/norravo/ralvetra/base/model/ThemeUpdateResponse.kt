package com.norravo.ralvetra.base.model

import com.google.gson.annotations.SerializedName

/**
 * The content server's answer to an update call (like, favourite, own): a status flag and a
 * message, without the paging fields of [BaseResponse].
 */
data class ThemeUpdateResponse(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("message") val message: String? = null,
) {
    val isSuccess: Boolean
        get() = status == true
}
