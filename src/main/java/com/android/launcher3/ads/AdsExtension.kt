/*
 * Decides whether ads may show, based on remote config. A native slot is allowed only when its
 * disable flag is off, the user is not pro, and enough whole days have passed since first install.
 * The interstitial helpers call the next action directly when there is no activity or the config
 * flag is off.
 */
package com.android.launcher3.ads

import com.norravo.common.launcher.ads.common.AdsUtil
import android.app.Activity
import android.content.Context

import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.quaravex.eventlog.lib.common.EventConfig

import java.util.concurrent.TimeUnit

fun Context.canLoadAdsNative(keyConfig: String): Boolean {
    val configNative = AppConfig.getInstance().getBoolean("disable_native_ads_launcher_${keyConfig}")
    if (configNative || AdsUtil.isPro()) {
        return false
    } else {
        val minActiveDay = AppConfig.getInstance().getNumber("min_active_day_native_ads_${keyConfig}", 0L)
        // Integer division floors to whole days: 36 hours gives 1, so a min_active_day of 2 still
        // returns false.
        val activeDays = ( System.currentTimeMillis() - EventConfig.getFirstInstallTime(this) )/ TimeUnit.DAYS.toMillis(1L)
        return minActiveDay <= activeDays
    }
}

fun InterLoadManager.showInterNullable(activity: Activity?, nextActionListener: NextActionListener) {
    activity?.let {
        this.showInter(activity, nextActionListener)
    } ?: nextActionListener.onNextAction()
}

fun InterLoadManager.showInterWithConfig(activity: Activity?, configKey: String, nextActionListener: NextActionListener) {
    activity?.let {
        val show = AppConfig.getInstance().getBoolean(configKey)
        if (show) {
            this.showInter(activity, nextActionListener)
        } else {
            nextActionListener.onNextAction()
        }
    } ?: nextActionListener.onNextAction()
}
