package com.elsanor.common.ai_lib

import I3.N_2
import app.quanotor.ModelItem

internal class ItemsSuspendLambda(
    private val activity: AIPageNewActivity,
) {
    /**
     * Each emitted list is passed to the model adapter unchanged.
     */
    suspend fun invokeWithItems(it: N_2<ModelItem>) {
        activity.modelAdapter.l(it)
    }
}
