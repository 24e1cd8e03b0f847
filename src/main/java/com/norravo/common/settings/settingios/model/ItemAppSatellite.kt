/*
 * One app entry read by Gson from JSON keys matching property names; only descriptionApp is
 * reassignable.
 */
package com.norravo.common.settings.settingios.model

import com.google.gson.annotations.SerializedName

data class ItemAppSatellite(
    @SerializedName("appName")
    val appName: String,
    @SerializedName("appLink")
    val appLink: String,
    @SerializedName("bannerLink")
    val bannerLink: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("descriptionApp")
    var descriptionApp: String
)
