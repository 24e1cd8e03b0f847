package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One image model of the server's list, with the fields that app.chat.model.AiImageModelEntity
 * keeps of it.
 */
data class AiImageModelDto(
    @SerializedName("id") val id: Int,
    @SerializedName("model") val model: String,
    @SerializedName("name") val name: String,
    @SerializedName("credit") val credit: Int,
    @SerializedName("sample_credit") val sampleCredit: Int,
    @SerializedName("is_pro") val isPro: Boolean,
    @SerializedName("icon") val icon: String?,
)
