package com.norravo.common.ads.adapter.billing.general

import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.billing.ui.common.SubscConstants

/**
 * The general paywall: the first run (onboarding, smart suggestions, all-files access) and the
 * settings banner open it with the extras SubscActivity reads ("extra_subsc_entry", "placement",
 * "show_continue_with_ads_text"), where the older start pages open SubscActivity itself. It shows
 * the same packs through UpgradeFragment; closing it answers RESULT_CANCELED to the caller.
 */
class GeneralPaymentActivity : SubscActivity() {

    override fun getScreen(): String =
        "general_payment_${intent.getStringExtra("placement") ?: intent.getStringExtra(SubscConstants.EXTRA_SUBSC_ENTRY)}"
}
