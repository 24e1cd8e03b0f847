/*
 * Returns true only when AdsUtil.isPro() is false and the AppConfig boolean
 * show_inter_apply_wallpaper is true, read again on each call.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import com.norravo.common.launcher.ads.common.AdsUtil
import com.norravo.common.ads.adapter.config.AppConfig

internal object ShowInterAdCondition : () -> Boolean {
    override fun invoke(): Boolean =
        !AdsUtil.isPro() && AppConfig.getInstance().getBoolean("show_inter_apply_wallpaper")
}
