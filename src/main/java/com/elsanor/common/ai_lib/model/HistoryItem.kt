/*
 * Models history list rows: a Header whose id is its title text, and a History entry whose id is
 * its conversation id as a string.
 */
package com.elsanor.common.ai_lib.model

import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity

sealed class HistoryItem(val id: String) {
    class Header(title: String) : HistoryItem(title)
    class History(
        val conversation: Conversation,
        val background: Int,
        val modelItemEntity: ModelItemEntity?
    ) : HistoryItem(conversation.id.toString())
}
