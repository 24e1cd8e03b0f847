package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One stored message: role is "user" or "assistant"; the text is the last entry of contents
 * (earlier entries are regenerated answers). fileData holds the user's attachments.
 */
data class ChatHistoryDto(
    @SerializedName("message_id") val messageId: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("contents") val contents: List<ChatContentDto>? = emptyList(),
    @SerializedName("file_data") val fileData: List<ChatFileDto>? = emptyList(),
)

data class ChatContentDto(
    @SerializedName("content") val content: String? = null,
    @SerializedName("ai_model") val aiModel: String? = null,
)

/**
 * fileType is "image" for pictures (fileData then a Base64 image) or a PDF mime type.
 */
data class ChatFileDto(
    @SerializedName("file_type") val fileType: String? = null,
    @SerializedName("filename") val filename: String = "",
    @SerializedName("size") val size: Long? = 0,
    @SerializedName("file_data") val fileData: String? = null,
)
