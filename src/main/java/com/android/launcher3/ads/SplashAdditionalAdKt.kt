/*
 * Maps the numeric splash_additional_ad_type config (default 1, BANNER) to its enum; unknown
 * numbers give NONE.
 */
@file:JvmName("SplashAdditionalAdKt")

package com.android.launcher3.ads

import com.norravo.common.ads.adapter.config.AppConfig

val AppConfig.splashAdditionalAd
get(): SplashAdditionalAd {
    val type = getNumber("splash_additional_ad_type", 1).toInt()
    return SplashAdditionalAd.values().find {
        it.value == type
    } ?: SplashAdditionalAd.NONE
}
