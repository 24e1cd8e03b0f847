/*
 * Gson-mapped offline AI record with key, url, version and Long created/updated values.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only name is nullable; key, url and version default to empty strings when built in Kotlin.
 */
data class ModelOfflineAi (
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String? = null,
    @SerializedName("key") val key: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("version") val version: String = "",
    @SerializedName("created") val created: Long,
    @SerializedName("updated") val updated: Long,
)
