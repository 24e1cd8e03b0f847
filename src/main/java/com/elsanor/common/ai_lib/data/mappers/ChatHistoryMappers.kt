/*
 * Turns a chat history record into a local chat message, and turns the ISO-8601 UTC text with
 * milliseconds that such records use for their time into epoch milliseconds.
 */
package com.elsanor.common.ai_lib.data.mappers

import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryDto
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * An empty string yields the current time rather than failing. Any other input must match the
 * pattern below, or SimpleDateFormat.parse throws ParseException.
 */
fun convertIsoToLongLegacy(isoString: String): Long {
    if (isoString.isEmpty()) return System.currentTimeMillis()
    val simpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    // The literal 'Z' in the pattern is not read as a zone, so the formatter is set to UTC.
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    val date = simpleDateFormat.parse(isoString)
    return date?.time ?: 0L
}

fun ChatHistoryDto.toChatHistoryEntity(conversationId: Int, aiModelId: Int?): ChatMessage {
    // Only the last entry of contents is kept, and it becomes "" when contents is null or empty. A
    // role of "assistant" sets the flag argument and is the only case that passes index. messageId
    // is passed twice: once with null turned into "", once as it is.
    return ChatMessage(
        0,
        true,
        this.contents?.lastOrNull()?.content ?: "",
        true,
        conversationId,
        convertIsoToLongLegacy(this.created ?: ""),
        this.role == "assistant",
        null,
        null,
        null,
        null,
        false,
        if (this.role == "assistant") this.index else null,
        false,
        aiModelId,
        null,
        null,
        this.messageId ?: "",
        this.messageId
    )
}
