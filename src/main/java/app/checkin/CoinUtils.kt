/*
 * Reads coin amounts and wallet tier thresholds from AppConfig, falling back to built-in defaults,
 * and picks drawables for the wallet tier and the check-in day state. Every getter queries
 * AppConfig again on each call and narrows the Long to Int. setCoinTierIcon compares a wallet
 * total against tiers one to four. setCoinDayIcon chooses by active state first, then gift, then
 * credit amount.
 */
package app.checkin

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ads3.AppConfig
import com.norravo.common.ads.adapter.remote.dto.CoinDailyModel
import com.norravo.ralvetra.R

object CoinUtils {
    fun getCoinPerAdsView(): Int {
        // If a configured value falls outside Int range, toInt keeps only its low 32 bits, so the
        // result wraps.
        return AppConfig.getInstance().getLongOrDefault("coin_per_ads_view", 1).toInt()
    }
    fun getCoinPerMission(): Int {
        return AppConfig.getInstance().getLongOrDefault("coin_per_mission", 5).toInt()
    }

    fun getCoinTier1(): Int {
        return AppConfig.getInstance().getLongOrDefault("coin_tier_1", 15).toInt()
    }

    fun getCoinTier2(): Int {
        return AppConfig.getInstance().getLongOrDefault("coin_tier_2", 25).toInt()
    }

    fun getCoinTier3(): Int {
        return AppConfig.getInstance().getLongOrDefault("coin_tier_3", 50).toInt()
    }

    fun getCoinTier4(): Int {
        return AppConfig.getInstance().getLongOrDefault("coin_tier_4", 100).toInt()
    }

    fun getCoinTier5(): Int {
        return AppConfig.getInstance().getLongOrDefault("coin_tier_5", 150).toInt()
    }

    fun setCoinTierIcon(
        imgTier: ImageView,
        totalWallet: Int,
        context: Context
    ) {
        // Tier values are inclusive upper bounds, checked in order. With defaults: up to 15 gives
        // U, 16..25 V, 26..50 W, 51..100 X, 101 and above Y. Only tiers set out of order reach
        // the else drawable.
        val drawableRes = when {
            // Each branch calls the getters again, so one pass may query AppConfig up to several
            // times.
            totalWallet <= getCoinTier1() -> R.drawable.U
            totalWallet in (getCoinTier1() + 1)..getCoinTier2() -> R.drawable.V
            totalWallet in (getCoinTier2() + 1)..getCoinTier3() -> R.drawable.W
            totalWallet in (getCoinTier3() + 1)..getCoinTier4() -> R.drawable.X
            totalWallet >= getCoinTier4() + 1 -> R.drawable.Y
            else -> R.drawable.W
        }
        // ContextCompat resolves the drawable against the given context's theme.
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        imgTier.setImageDrawable(drawable)
    }

    fun setCoinDayIcon(imageView: ImageView, day: CoinDailyModel) {
        // Active state overrides gift, and gift overrides the credit-based icon. For example, an
        // active day that is also a gift still gets Q.
        when {
            day.isActiveDay -> imageView.setImageResource(R.drawable.Q)
            day.isGift != 0 -> imageView.setImageResource(R.drawable.J)
            else ->
                when {
                    // Credit mapping: 1 or less gives g0, 2 and 3 give n0, and 4 or more give e0.
                    // For example, creditTheme 3 gives n0.
                    day.creditTheme <= 1 -> imageView.setImageResource(R.drawable.g0)
                    day.creditTheme in 2..3 -> imageView.setImageResource(R.drawable.n0)
                    day.creditTheme in 4..4 -> imageView.setImageResource(R.drawable.e0)
                    day.creditTheme >= 5 -> imageView.setImageResource(R.drawable.e0)
                }
        }
    }
}
