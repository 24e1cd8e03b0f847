package com.norravo.ralvetra.base.model

import com.google.gson.annotations.SerializedName
import com.norravo.common.ads.adapter.remote.dto.UserData

/**
 * The content server's answer to an update call (like, favourite, own): a status flag and a
 * message, without the paging fields of [BaseResponse].
 */
data class ThemeUpdateResponse(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: UserData? = null,
) {
    val isSuccess: Boolean
        get() = status == true
}
