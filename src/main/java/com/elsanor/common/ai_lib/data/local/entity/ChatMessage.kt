/*
 * Declares the stored shape of one chat message, linked to a conversation by a plain
 * conversationId and optionally to a model row through modelItemEntityId.
 */
package com.elsanor.common.ai_lib.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entity carrying a chat message for Ai module
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = ModelItemEntity::class,
        parentColumns = ["id"],
        childColumns = ["modelItemEntityId"],
        onDelete = ForeignKey.SET_NULL
    )],
    indices = [Index(value = ["modelItemEntityId"])]
)
/**
 * Deleting the referenced model sets modelItemEntityId to null rather than removing the message;
 * an id of 0 lets Room generate the key, and createdTime takes the clock when the object is built.
 */
data class ChatMessage(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val status: Boolean = true,
    val text: String = "",
    val isFullAnswer: Boolean = true,
    val conversationId: Int = 0,
    val createdTime: Long = System.currentTimeMillis(),
    val isAnswer: Boolean = false,
    val imageBase64: String? = null,
    val pdfName: String? = null,
    val pdfContent: String? = null,
    val prompt: String? = null,
    val reported: Boolean = false,
    val questionId: Int? = null,
    val generating: Boolean = false,
    val modelItemEntityId: Int? = null,
    val fileItemEntities: List<FileItemEntity>? = null,
    val listSuggest: List<String>? = null,
    val messageId: String? = null,
    val assistantMessageId: String? = null
)
