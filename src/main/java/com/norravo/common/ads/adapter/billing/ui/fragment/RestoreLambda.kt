/*
 * Invoking it forwards to the view model's onRestore, suspending until it returns.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

class RestoreLambda(private val fragment: UpgradeVersionProFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.onRestore()
    }
}
