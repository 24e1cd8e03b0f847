package com.norravo.common.ads.adapter.billing.ui.fragment

import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.viewmodel.SubscLoadingState

class LoadingStateCombiner {
    // True when no packs were loaded and the loading state reports them unavailable
    operator fun invoke(
        loadingState: SubscLoadingState,
        packs: List<SubscPack>
    ): Boolean {
        // Any loaded pack keeps the retry view hidden, even when the state is NOT_AVAILABLE.
        return packs.isEmpty() && loadingState == SubscLoadingState.NOT_AVAILABLE
    }
}
