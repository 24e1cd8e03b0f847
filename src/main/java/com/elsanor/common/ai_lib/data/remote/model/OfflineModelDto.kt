package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/** One offline model the app may download (background removal): its version, key and file URL. */
data class OfflineModelDto(
    @SerializedName("version") val version: String,
    @SerializedName("key") val key: String,
    @SerializedName("url") val url: String,
)
