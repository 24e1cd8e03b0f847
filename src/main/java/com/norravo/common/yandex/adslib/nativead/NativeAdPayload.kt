/*
 * Carries a native ad's package name, texts and image links as nullable strings, each mapped to a
 * JSON key through Gson's SerializedName.
 */
package com.norravo.common.yandex.adslib.nativead

import com.google.gson.annotations.SerializedName

/**
 * The properties are private and are only read through the getters below.
 */
class NativeAdPayload(
    @SerializedName("packageName") private var packageName: String?,
    @SerializedName("appName") private var appName: String?,
    @SerializedName("appBody") private var appBody: String?,
    @SerializedName("iconLink") private var iconLink: String?,
    @SerializedName("mediaLink") private var mediaLink: String?
) {
    fun getAppBody(): String? {
        return appBody
    }

    fun getAppName(): String? {
        return appName
    }

    fun getIconLink(): String? {
        return iconLink
    }

    fun getMediaLink(): String? {
        return mediaLink
    }

    fun getPackageName(): String? {
        return packageName
    }
}
