package com.norravo.common.settings.settingios.model

import com.google.gson.annotations.SerializedName as ConfigName

/**
 * imageSourceRes has no config key, so only code sets it; every field is nullable, so callers must
 * handle missing values.
 */
data class ItemPaymentPreviewModel(
    val imageSourceRes: Int?,
    @ConfigName("image_source")
    val imageSource: String?,
    @ConfigName("title")
    val title: String?,
    @ConfigName("description")
    val description: String?,
    @ConfigName("button_text")
    val buttonText: String?,
    @ConfigName("class_name")
    val className: String?,
    @ConfigName("pro_show")
    val proShow: Boolean?,
)
