/*
 * Holds an image chat request, with a default for every field, including one item and the gpt-4o
 * model; toJsonObject turns it into an org.json JSONObject by way of a Gson JSON string.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

data class ChatImagePrompt(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("stream") val stream: Boolean = false,
    @SerializedName("n") val n: Int = 1,
    @SerializedName("prompt") val prompt: List<PromptItem> = emptyList(),
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("signature") val signature: String = "",
    @SerializedName("ai_type") val aiType: String = "gpt",
    @SerializedName("model") val model: String = "gpt-4o",
) {
    fun toJsonObject(): JSONObject? {
        val gson = Gson()
        return try {
            JSONObject(gson.toJson(this))
        } catch (e: JSONException) {
            // Returns null instead of throwing when the Gson output cannot be parsed as a JSON
            // object.
            null
        }
    }
}
