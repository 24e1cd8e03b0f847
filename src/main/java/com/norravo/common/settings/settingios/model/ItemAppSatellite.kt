package com.norravo.common.settings.settingios.model

import com.google.gson.annotations.SerializedName as ConfigName

/**
 * Fields map from the listed config keys; descriptionApp is the only field that can change after
 * construction.
 */
data class ItemAppSatellite(
    @ConfigName("appName")
    val appName: String,
    @ConfigName("appLink")
    val appLink: String,
    @ConfigName("bannerLink")
    val bannerLink: String,
    @ConfigName("packageName")
    val packageName: String,
    @ConfigName("descriptionApp")
    var descriptionApp: String
)
