/*
 * Swaps the retry view and the overlay content for each emitted flag; the content becomes
 * invisible rather than gone, so it keeps its layout space.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class RetryVisibilityCollector(private val fragment: UpgradeVersionProFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.subscOverlay.llViewRetry.isVisible = value
        fragment.binding.subscOverlay.content.isInvisible = value
    }
}
