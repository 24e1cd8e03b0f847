package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class CategoryImageAiResponse(
    @SerializedName("categories") val categories: List<CategoryImageDto>? = emptyList(),
)
