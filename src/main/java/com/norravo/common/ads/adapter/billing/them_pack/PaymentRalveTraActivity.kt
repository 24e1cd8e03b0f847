package com.norravo.common.ads.adapter.billing.them_pack

import android.content.Context
import android.content.Intent
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.billing.ui.common.SubscConstants

/**
 * The theme-pack paywall the theme store, icon packs and "Mine" open (for a result or not) with
 * "extra_subsc_entry" naming the placement; it sells the Pro packs through UpgradeFragment like
 * SubscActivity. "extra_show_type" marks the intro variant, as PaymentThemeActivity reads it.
 */
class PaymentRalveTraActivity : SubscActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context, entry: String, isSubIntro: Boolean): Intent =
            Intent(context, PaymentRalveTraActivity::class.java)
                .putExtra(SubscConstants.EXTRA_SUBSC_ENTRY, entry)
                .putExtra("extra_show_type", isSubIntro)
    }

    override fun getScreen(): String = "payment_ralvetra_${intent.getStringExtra(SubscConstants.EXTRA_SUBSC_ENTRY)}"
}
