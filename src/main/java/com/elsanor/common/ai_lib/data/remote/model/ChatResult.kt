/*
 * Holds a chat reply's status, whether the answer is complete, its text pieces, and a credit count
 * defaulting to -1.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ChatResult(
    @SerializedName("status") val status: Boolean = true,
    @SerializedName("is_full_answer") val isFullAnswer: Boolean = false,
    @SerializedName("text") val text: List<String> = emptyList(),
    @SerializedName("credit") val credit: Int = -1
)
