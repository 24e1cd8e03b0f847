/*
 * Intent extra keys shared by the subscription screens.
 */
package com.norravo.common.ads.adapter.billing.ui.common

object SubscConstants {
    const val EXTRA_SUBSC_ENTRY = "extra_subsc_entry"
    const val EXTRA_ENABLE_TIME_CLOSE_ENTRY = "extra_enable_time_close_entry"
}
