/*
 * Forwards each emitted PagingData to the fragment's chat adapter through submitData.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.paging.PagingData

internal class PagingDataCollector(
    private val fragment: ChatAIFragment
) {
    suspend fun invoke(pagingData: PagingData<Any>) {
        fragment.adapter.submitData(pagingData)
    }
}
