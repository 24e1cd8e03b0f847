/*
 * Reads coin amounts from AppConfig, falling back to defaults, and picks a coin tier icon for a
 * credit amount. Each property reads the config again on every access and narrows the Long to Int.
 */
package com.norravo.ralvetra.purchase

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.ralvetra.R

val coinPerAdsView: Int
    get() = AppConfig.getInstance().getNumber("coin_per_ads_view", 5L).toInt()

val coinPerMission: Int
    get() = AppConfig.getInstance().getNumber("coin_per_mission", 5L).toInt()

val coinTier1: Int
    get() = AppConfig.getInstance().getNumber("coin_tier_1", 15L).toInt()

val coinTier2: Int
    get() = AppConfig.getInstance().getNumber("coin_tier_2", 25L).toInt()

val coinTier3: Int
    get() = AppConfig.getInstance().getNumber("coin_tier_3", 50L).toInt()

val coinTier4: Int
    get() = AppConfig.getInstance().getNumber("coin_tier_4", 100L).toInt()

val coinTier5: Int
    get() = AppConfig.getInstance().getNumber("coin_tier_5", 150L).toInt()

/**
 * With the default tiers 15/25/50/100, a credit of 10 picks tier1, 20 picks tier2, 40 picks tier3,
 * 60 picks tier4 and 120 picks tier5. Each comparison reads the config again.
 */
fun ImageView.setCoinDrawable(credit: Int, context: Context) {
    val icCoinTier = when {
        credit <= coinTier1 -> R.drawable.ic_coin_tier1
        credit in coinTier1 + 1..coinTier2 -> R.drawable.ic_coin_tier2
        credit in coinTier2 + 1..coinTier3 -> R.drawable.ic_coin_tier3
        credit in coinTier3 + 1..coinTier4 -> R.drawable.ic_coin_tier4
        credit >= coinTier4 + 1 -> R.drawable.ic_coin_tier5
        else -> R.drawable.ic_coin_tier3
    }
    // Loads the chosen drawable through the given context rather than the view's own context.
    this.setImageDrawable(ContextCompat.getDrawable(context, icCoinTier))
}
