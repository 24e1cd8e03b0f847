package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

/** A theme given as a check-in gift. */
data class RalveTraGif(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name_theme")
    val nameTheme: String? = null,
    @SerializedName("preview_themes")
    val previewThemes: List<String>? = null,
)
