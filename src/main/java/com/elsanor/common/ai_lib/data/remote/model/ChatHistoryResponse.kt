package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a conversation's messages, oldest first, with the conversation's name.
 */
data class ChatHistoryResponse(
    @SerializedName("conversation") val conversation: ConversationDto? = null,
    @SerializedName("messages") val messages: List<ChatHistoryDto>? = emptyList(),
    @SerializedName("pagination") val pagination: PaginationResponse? = null,
)

data class ConversationDto(
    @SerializedName("chat_id") val chatId: String? = null,
    @SerializedName("name") val name: String? = null,
)
