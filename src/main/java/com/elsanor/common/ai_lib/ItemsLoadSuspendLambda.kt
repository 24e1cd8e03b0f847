package com.elsanor.common.ai_lib

import I3.N_2

internal class ItemsLoadSuspendLambda(private val activity: AIPageNewActivity) {
    /**
     * Each emitted list goes straight to the history adapter.
     */
    suspend fun invokeWithLoadedItems(it: N_2<ChatHistory>) {
        activity.historyAdapter.l(it)
    }
}
