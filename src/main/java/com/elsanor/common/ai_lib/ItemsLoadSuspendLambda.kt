/*
 * Passes each paged list of chat history items to the activity's history adapter.
 */
package com.elsanor.common.ai_lib

import androidx.paging.PagingData

internal class ItemsLoadSuspendLambda(private val activity: AIPageNewActivity) {
    suspend fun invokeWithLoadedItems(it: PagingData<app.upload.ChatItem>) {
        activity.historyAdapter.submitData(it)
    }
}
