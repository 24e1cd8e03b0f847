/*
 * Room query result joining a chat message with the model row its modelItemEntityId names, or null
 * when none matches.
 */
package com.elsanor.common.ai_lib.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ChatMessageWithModel(
    @Embedded
    val chatMessage: ChatMessage,
    @Relation(
        parentColumn = "modelItemEntityId",
        entityColumn = "id"
    )
    val modelItemEntity: ModelItemEntity?
)
