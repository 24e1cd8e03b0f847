package com.norravo.common.ads.adapter.billing.models

import com.norravo.common.ads.adapter.R

/**
 * A subscription level with its products; purchased when it is the user's current level. The
 * drawables follow the pack: purchased first, then premium, else basic.
 */
data class SubscPack(
    val type: SubscType = SubscType.FREE,
    val products: List<SubscProduct> = emptyList(),
    val purchased: Boolean = false,
    val isAvailable: Boolean = false
) {
    private fun pick(purchasedRes: Int, premiumRes: Int, basicRes: Int): Int = when {
        purchased -> purchasedRes
        type == SubscType.PREMIUM -> premiumRes
        else -> basicRes
    }

    fun getPackLogo(): Int = pick(R.drawable.pack_logo_purchased, R.drawable.pack_logo_premium, R.drawable.pack_logo_basic)
    fun getPackBadge(): Int = pick(R.drawable.pack_badge_purchased, R.drawable.pack_badge_premium, R.drawable.pack_badge_basic)
    fun getPackBackground(): Int = pick(R.drawable.pack_background_purchased, R.drawable.pack_background_premium, R.drawable.pack_background_basic)
    fun getPackIcon(): Int = pick(R.drawable.pack_icon_purchased, R.drawable.pack_icon_premium, R.drawable.pack_icon_basic)
    fun getPackSaleBg(): Int = pick(R.drawable.sale_percent_purchased_bg, R.drawable.sale_percent_pre_bg, R.drawable.sale_percent_bg)
    fun getYearBtnBg(): Int = pick(R.drawable.item_pack_year_btn_purchased_bg, R.drawable.item_pack_year_btn_premium_bg, R.drawable.item_pack_year_btn_bg)
    fun getMonthBtnBg(): Int = pick(R.drawable.item_pack_month_purchased_bg, R.drawable.item_pack_month_btn_premium_bg, R.drawable.item_pack_month_btn_bg)
    fun getBtnIcon(): Int = pick(R.drawable.subsc_pack_button_icon_purchased, R.drawable.item_pack_month_premium_icon_btn, R.drawable.item_pack_month_icon_btn)
}
