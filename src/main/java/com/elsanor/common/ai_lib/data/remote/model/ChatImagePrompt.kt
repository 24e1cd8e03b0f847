package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

data class ChatImagePrompt(
    @c_2("device_id") val deviceId: String = "",
    @c_2("stream") val stream: Boolean = false,
    @c_2("n") val n: Int = 1,
    @c_2("prompt") val prompt: List<PromptItem> = emptyList(),
    @c_2("timestamp") val timestamp: String = "",
    @c_2("signature") val signature: String = "",
    @c_2("ai_type") val aiType: String = "gpt",
    @c_2("model") val model: String = "gpt-4o",
) {
    /**
     * Returns null if the Gson output cannot be parsed as a JSON object. A new Gson instance is
     * built on every call.
     */
    fun toJsonObject(): JSONObject? {
        val gson = Gson()
        return try {
            JSONObject(gson.toJson(this))
        } catch (e: JSONException) {
            null
        }
    }
}
