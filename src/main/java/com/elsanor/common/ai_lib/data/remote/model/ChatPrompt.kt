package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2
import Zl.y_2
import app.upload.FileItem

data class ChatPrompt(
    @c_2("device_id") val deviceId: String = "",
    @c_2("stream") val stream: Boolean = false,
    @c_2("timestamp") val timestamp: String = "",
    @c_2("model") val model: String = "gpt-4o-mini",
    @c_2("signature") val signature: String = "",
    @c_2("chat_id") val chatId: String? = null,
    @c_2("message") val message: String = "",
    @c_2("files") val files: List<FileItem> = emptyList(),
    @c_2("is_regention") val isRegeneration: String? = null,
    @c_2("is_compare") val isCompare: String? = null,
    @c_2("message_id") val messageId: String? = "",
) {

    private fun createPart(
        key: String, value: String
    ): y_2.c_2 {
        return y_2.c_2.c.b(key, value)
    }

    // Builds the multipart form fields; optional fields that are null are left out.
    fun toParts(): List<y_2.c_2> {
        val parts: MutableList<y_2.c_2> = mutableListOf()
        parts.add(createPart("device_id", deviceId))
        // Booleans are sent as the text "true" or "false".
        parts.add(createPart("stream", stream.toString()))
        parts.add(createPart("timestamp", timestamp))
        parts.add(createPart("model", model))
        parts.add(createPart("signature", signature))
        chatId?.let { parts.add(createPart("chat_id", it))}
        parts.add(createPart("message", message))
        isRegeneration?.let { parts.add(createPart("is_regention", it))}
        isCompare?.let { parts.add(createPart("is_compare", it))}
        // messageId defaults to an empty string, not null, so message_id is sent empty unless it
        // is set to null.
        messageId?.let { parts.add(createPart("message_id", it))}
        // Files go after all text fields. Any file whose toMultipartBodyPart returns null is
        // dropped without error.
        files.mapNotNull { it.toMultipartBodyPart() }.forEach(parts::add)
        return parts
    }

}
