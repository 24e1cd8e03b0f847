/*
 * Holds the fields of a chat request and turns them into multipart form parts: each text field
 * becomes a form-data part named after its serialized key, followed by one part per attached file
 * item.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody
import app.upload.FileItem

data class ChatPrompt(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("stream") val stream: Boolean = false,
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("model") val model: String = "gpt-4o-mini",
    @SerializedName("signature") val signature: String = "",
    @SerializedName("chat_id") val chatId: String? = null,
    @SerializedName("message") val message: String = "",
    @SerializedName("files") val files: List<FileItem> = emptyList(),
    @SerializedName("is_regention") val isRegeneration: String? = null,
    @SerializedName("is_compare") val isCompare: String? = null,
    @SerializedName("message_id") val messageId: String? = "",
) {

    /**
     * Wraps one key and text value as a plain form-data field with no file name.
     */
    private fun createPart(
        key: String, value: String
    ): MultipartBody.Part {
        return MultipartBody.Part.createFormData(key, value)
    }

    // Builds the multipart form fields; optional fields that are null are left out.
    fun toParts(): List<MultipartBody.Part> {
        val parts: MutableList<MultipartBody.Part> = mutableListOf()
        parts.add(createPart("device_id", deviceId))
        parts.add(createPart("stream", stream.toString()))
        parts.add(createPart("timestamp", timestamp))
        parts.add(createPart("model", model))
        parts.add(createPart("signature", signature))
        // Parts keep a fixed order, with chat_id between signature and message when present.
        chatId?.let { parts.add(createPart("chat_id", it))}
        parts.add(createPart("message", message))
        isRegeneration?.let { parts.add(createPart("is_regention", it))}
        isCompare?.let { parts.add(createPart("is_compare", it))}
        // messageId defaults to an empty string, not null, so an empty message_id part is sent
        // unless null is passed.
        messageId?.let { parts.add(createPart("message_id", it))}
        // File parts always come last; a file item whose conversion yields null is skipped.
        files.mapNotNull { it.toMultipartBodyPart() }.forEach(parts::add)
        return parts
    }

}
