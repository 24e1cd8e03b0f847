/*
 * Request body that asks to unlock prompt id for the given device id.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class UnlockPromptRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("device_id") val deviceId: String,
)
