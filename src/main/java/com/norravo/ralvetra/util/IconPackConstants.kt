/*
 * Holds shared keys and helpers for the icon pack screens: intent extra names, preference keys, a
 * broadcast action, keys named for disabling ad placements, and a map from component strings to
 * foreground drawables. It also keeps two mutable global values, lastClickedTime and
 * libraryNativeId, which last for the process and are shared by every caller. The subscription
 * checks ask RemoteClient and BillingManager on each call, so their answers follow whatever those
 * report at that moment.
 */
package com.norravo.ralvetra.util

import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R

object IconPackConstants {
    const val THUMB_PREVIEW_FOLDER = "icon_pack_thumb_preview"

    const val LAUNCHER_PACKAGE = "com.alretra.dortanix"
    const val LAUNCHER_PRO_PACKAGE = "com.elsanor.dortanix.pro"

    const val EXTRA_STYLE = "extra_style"
    const val EXTRA_ID = "extra_id"
    const val EXTRA_FROM_LAUNCHER = "extra_from_launcher"
    const val EXTRA_GROUP = "extra_group"
    const val EXTRA_SHOW_IN_APP_DIALOG = "extra_show_in_app_dialog"
    const val EXTRA_FROM_LAUNCHER_BOTTOM_SHEET = "extra_from_launcher_bottom_sheet"
    const val EXTRA_FROM_SETTINGS = "extra_from_settings"
    const val EXTRA_WITH_WALLPAPER = "extra_with_wallpaper"
    const val EXTRA_IS_FROM_SERVER = "extra_is_from_server"
    const val ACTION_APPLY_ICON_PACK = "action_apply_icon_pack"

    const val PREFERENCE_DEFAULT_ICON_ID = "reference_default_icon_id"
    const val PREFERENCE_TEMP_ICON_MODEL = "reference_temp_icon_model"
    const val PREFERENCE_FROM_LAUNCHER_COUNT = "preference_from_launcher_count"
    const val PREFERENCE_SHOULD_SHOW_TOOL_TIPS = "reference_should_show_tool_tips"
    const val PREFERENCE_SHOWED_PURCHASE_DIALOG_FIRST_TIME =
        "preference_showed_purchase_dialog_first_time"

    const val ACTION_UPDATE_PURCHASE = "com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"

    const val PAGE_SIZE: Int = 10

    /**
     * Time in milliseconds of the last accepted click; starting at 0 means the first call passes.
     */
    var lastClickedTime: Long = 0

    /**
     * Refuses a call that comes 1000 ms or less after the last accepted one, without moving the
     * mark, so a burst of taps lets through about one per second. For example, with a click
     * accepted at 5000, a call at 5800 or 6000 is refused, while one at 6001 passes and becomes
     * the new mark. If the clock has moved back below the mark, the call passes and resets it.
     */
    fun canClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickedTime <= 1000 && now >= lastClickedTime) {
            return false
        }
        lastClickedTime = now
        return true;
    }

    /**
     * Also counts an in-app purchase, so a one-time buyer is pro here while isUserSubscribed stays
     * false for them.
     */
    fun isAtLeastPro(): Boolean {
        return RemoteClient.isBasic() || RemoteClient.isPremium() || BillingManager.getInstance()
            .hasPurchasedInApp()
    }

    fun isUserSubscribed(): Boolean {
        return RemoteClient.isBasic() || RemoteClient.isPremium()
    }

    fun isUserNotSubYet(): Boolean {
        return !isUserSubscribed()
    }

    var libraryNativeId: String = ""

    /**
     * Keys are package/activity component strings, and a lookup matches only on the exact full
     * string.
     */
    val SIMPLE_FOREGROUND = hashMapOf(
        "com.android.chrome/com.google.android.apps.chrome.Main" to R.drawable.ic_foreground_chrome,
        "com.skype.raider/com.skype4life.MainActivity" to R.drawable.ic_foreground_skype,
        "com.skype.insiders/com.skype4life.MainActivity" to R.drawable.ic_foreground_skype_insider
    )

    const val DISABLE_REWARD_ICON_PACK = "disable_reward_icon_pack"
    const val DISABLE_NATIVE_ADS = "disable_icon_pack_native_ads"
    const val DISABLE_INTER_EDIT_ICON_PACK = "disable_inter_edit_icon_pack"
    const val DISABLE_INTER_EDIT_PREVIEW_ICON_PACK = "disable_inter_edit_preview_icon_pack"
    const val DISABLE_INTER_NEW_ICON_PACK = "disable_inter_new_icon_pack"
    const val DISABLE_INTER_DETAIL_ICON_PACK = "disable_inter_detail_icon_pack"

    const val ICON_PACK_INTER_KEY = "icon-pack-inter-key"
    const val ICON_PACK_EVENT_AD_TYPE = "iconpack"

    const val DEFAULT_REWARD_SHOW_TIME = 4L
}
