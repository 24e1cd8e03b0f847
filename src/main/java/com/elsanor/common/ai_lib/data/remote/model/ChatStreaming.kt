package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One "data:" line of the send_chat_v3 event stream: a piece of the answer. The last piece has
 * isFullAnswer true and may carry suggested follow-up questions and the credit left.
 */
data class ChatStreaming(
    @SerializedName("is_success") val isSuccess: Boolean? = true,
    @SerializedName("content") val content: String = "",
    @SerializedName("is_streaming") val isStreaming: Boolean? = true,
    @SerializedName("new_credit") val newCredit: Int? = null,
    @SerializedName("is_full_answer") val isFullAnswer: Boolean? = null,
    @SerializedName("suggested_questions") val suggestedQuestions: List<String>? = null,
    @SerializedName("chat_id") val chatId: String? = null,
    @SerializedName("message_id") val messageId: String? = null,
    @SerializedName("assistant_message_id") val assistantMessageId: String? = null,
)
