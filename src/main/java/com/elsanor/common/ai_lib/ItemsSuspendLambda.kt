/*
 * Passes each paged list of models to the activity's model adapter for display.
 */
package com.elsanor.common.ai_lib

import androidx.paging.PagingData
import app.quanotor.ModelItem

internal class ItemsSuspendLambda(
    private val activity: AIPageNewActivity,
) {
    suspend fun invokeWithItems(it: PagingData<ModelItem>) {
        activity.modelAdapter.submitData(it)
    }
}
