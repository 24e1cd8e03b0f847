/*
 * Handles each user-data emission collected by SettingIOSActivity. It clears the ad frames when
 * ads were applied for a non-pro user, and it removes the pro button and its layout listener once
 * the user is premium and the button was shown. It then always re-applies ads.
 */
package com.android.launcher3.settings.settingios

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData

internal class UserDataApplier(val activity: SettingIOSActivity) : suspend (UserData) -> Unit {
    override suspend fun invoke(userData: UserData) {
        if (activity.isPro == false) {
            activity.binding.bannerAdFrame.removeAllViews()
            activity.binding.layoutContentSettings.nativeAdFrame.removeAllViews()
        }
        if (activity.showProButton == true && RemoteClient.isPremium()) {
            activity.onGlobalFocusChangeListener?.apply {
                activity.binding.layoutContentSettings.root.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
            activity.proButtonManager.removeButton(activity.binding.root)
            activity.proButtonManager.clearButton()
        }
        activity.applyAds()
    }
}
