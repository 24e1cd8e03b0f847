package com.android.launcher3.ads

import com.norravo.common.ads.adapter.remote.RemoteClient

/**
 * Whether this run shows ads at all: off when the launcher's ads are switched off or the user's
 * subscription removes them.
 */
object AdsConfig {

    @JvmStatic
    fun isAdsEnabled(): Boolean =
        !NativeAdsConfig.isAdsDisabled() && !RemoteClient.getUserData().subscType.removeAds
}
