/*
 * Room loads a message with the model whose id equals its modelItemEntityId. The model is null
 * when nothing matches.
 */
package app.chat.model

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
