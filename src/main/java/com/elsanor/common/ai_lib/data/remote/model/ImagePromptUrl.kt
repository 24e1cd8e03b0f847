package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The image of an IMAGE prompt part: {"url": ...}, a link or a data URL.
 */
data class ImagePromptUrl(
    @SerializedName("url") val url: String,
)
