/*
 * Maps a subscription pack's purchase state and tier to the drawable, string and color resources
 * the subscription screens show. The getters on SubscPack check `purchased` first. A bought pack
 * gets its purchased variant whatever its tier; otherwise the choice goes by tier. The getters on
 * SubscType choose by tier alone. Most of them give FREE and BASIC the same resource and PREMIUM
 * its own. Nothing is shared or cached, so each getter is a plain lookup, and setDrawableStart
 * puts any returned drawable id on a TextView.
 */
package com.norravo.common.ads.adapter.billing.ui.view

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscType

val SubscPack.packSaleBg: Int
    get() {
        // The purchased check runs before the tier check, so a purchased PREMIUM pack gets
        // sale_percent_purchased_bg rather than the premium background.
        if (this.purchased) return R.drawable.sale_percent_purchased_bg
        return when (type) {
            SubscType.FREE -> R.drawable.sale_percent_bg
            SubscType.BASIC -> R.drawable.sale_percent_bg
            SubscType.PREMIUM -> R.drawable.sale_percent_pre_bg
        }
    }

val SubscPack.monthBtnBg: Int
    get() {
        if (this.purchased) return R.drawable.item_pack_month_purchased_bg
        // The when covers every SubscType with no else branch. A new type added to the enum stops
        // this from compiling until it is handled here.
        return when (type) {
            SubscType.FREE -> R.drawable.item_pack_month_btn_bg
            SubscType.BASIC -> R.drawable.item_pack_month_btn_bg
            SubscType.PREMIUM -> R.drawable.item_pack_month_btn_premium_bg
        }
    }

val SubscPack.yearBtnBg: Int
    get() {
        if (this.purchased) return R.drawable.item_pack_year_btn_purchased_bg
        return when (type) {
            SubscType.FREE -> R.drawable.item_pack_year_btn_bg
            SubscType.BASIC -> R.drawable.item_pack_year_btn_bg
            SubscType.PREMIUM -> R.drawable.item_pack_year_btn_premium_bg
        }
    }

val SubscPack.btnIcon: Int
    get() {
        // As in the other pack getters, a purchased pack shows the same icon whatever its tier.
        if (this.purchased) return R.drawable.subsc_pack_button_icon_purchased

        return when (type) {
            // Unlike the other pack getters, FREE and BASIC get different icons here.
            SubscType.FREE -> R.drawable.subsc_pack_button_icon
            SubscType.BASIC -> R.drawable.item_pack_month_icon_btn
            SubscType.PREMIUM -> R.drawable.item_pack_month_premium_icon_btn
        }
    }

/**
 * Sets resId as the start drawable, which follows layout direction and so sits on the right in
 * RTL. It is drawn at its intrinsic size, and the top, end and bottom drawables are cleared.
 */
fun TextView.setDrawableStart(@DrawableRes resId: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, resId), null, null, null)
}

/**
 * These tier getters ignore purchase state, so FREE and BASIC look the same even when a pack is
 * bought.
 */
val SubscType.aiMessageIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.subsc_ai_message_basic
        SubscType.BASIC -> R.drawable.subsc_ai_message_basic
        SubscType.PREMIUM -> R.drawable.subsc_ai_message_pre
    }

val SubscType.packIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.pro_pack_icon
        SubscType.BASIC -> R.drawable.pro_pack_icon
        SubscType.PREMIUM -> R.drawable.pre_pack_icon
    }

val SubscType.aiImageIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.subsc_ai_image_basic
        SubscType.BASIC -> R.drawable.subsc_ai_image_basic
        SubscType.PREMIUM -> R.drawable.subsc_ai_image_pre
    }

val SubscType.iconPackIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.subsc_icon_pack_basic
        SubscType.BASIC -> R.drawable.subsc_icon_pack_basic
        SubscType.PREMIUM -> R.drawable.subsc_icon_pack_pre
    }

val SubscType.wallpaperIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.subsc_premium_wallpaper_basic
        SubscType.BASIC -> R.drawable.subsc_premium_wallpaper_basic
        SubscType.PREMIUM -> R.drawable.subsc_premium_wallpaper_pre
    }

val SubscType.galleryIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.subsc_photo_gallery_basic
        SubscType.BASIC -> R.drawable.subsc_photo_gallery_basic
        SubscType.PREMIUM -> R.drawable.subsc_photo_gallery_pre
    }

val SubscType.alarmIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.subsc_alarm_clock_basic
        SubscType.BASIC -> R.drawable.subsc_alarm_clock_basic
        SubscType.PREMIUM -> R.drawable.subsc_alarm_clock_pre
    }

val SubscType.removeAdsIcon: Int
    @DrawableRes get() = when (this) {
        SubscType.FREE -> R.drawable.remove_ads_basic
        SubscType.BASIC -> R.drawable.remove_ads_basic

        SubscType.PREMIUM -> R.drawable.subsc_remove_ad_pre
    }

/**
 * Resolved through the given context, so the title follows that context's locale.
 */
fun SubscType.getPackTitle(context: Context): String {
    return when (this) {
        SubscType.FREE -> context.getString(R.string.free)
        SubscType.BASIC -> context.getString(R.string.basic_package)
        SubscType.PREMIUM -> context.getString(R.string.premium_package)
    }
}

/**
 * Returns a resolved color int, not a resource id like the getters above, so pass it to
 * setTextColor, not to a method that expects a resource id.
 */
fun SubscType.getPackColor(context: Context): Int = when(this) {
    SubscType.FREE -> context.getColor(R.color.subsc_text_color)
    SubscType.BASIC -> context.getColor(R.color.subsc_basic_color)
    SubscType.PREMIUM -> context.getColor(R.color.subsc_premium_color)
}
