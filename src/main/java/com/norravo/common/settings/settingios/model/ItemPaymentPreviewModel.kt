/*
 * Preview item Gson fills from snake_case keys; every field is nullable, and imageSourceRes,
 * lacking SerializedName, maps by its own name.
 */
package com.norravo.common.settings.settingios.model

import com.google.gson.annotations.SerializedName

data class ItemPaymentPreviewModel(
    val imageSourceRes: Int?,
    @SerializedName("image_source")
    val imageSource: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("class_name")
    val className: String?,
    @SerializedName("pro_show")
    val proShow: Boolean?,
)
