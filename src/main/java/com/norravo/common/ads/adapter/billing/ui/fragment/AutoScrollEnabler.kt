/*
 * Invoking it sets the fragment's ignoreAutoScroll flag back to false.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

class AutoScrollEnabler(private val fragment: UpgradeVersionProFragment) : () -> Unit {
    override fun invoke() {
        fragment.ignoreAutoScroll = false
    }
}
