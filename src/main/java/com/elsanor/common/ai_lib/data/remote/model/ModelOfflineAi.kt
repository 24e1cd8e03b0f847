package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as ConfigName

/**
 * Only id, created and updated lack defaults. The other fields fall back to empty strings or null.
 */
data class ModelOfflineAi (
    @ConfigName("id") val id: Int,
    @ConfigName("name") val name: String? = null,
    @ConfigName("key") val key: String = "",
    @ConfigName("url") val url: String = "",
    @ConfigName("version") val version: String = "",
    @ConfigName("created") val created: Long,
    @ConfigName("updated") val updated: Long,
)
