/*
 * Gson-mapped prompt content part: a type string plus optional text and image_url values, both
 * null when left out.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImagePromptContent(
    @SerializedName("type") val type: String,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image_url") val imageUrl: ImagePromptUrl? = null,
) {
    /**
     * Accepted type values, each matching the JSON key of its optional field.
     */
    companion object {
        const val TEXT = "text"
        const val IMAGE = "image_url"
    }
}
