/*
 * Room row for one image history entry, stored in a table named after the class since none is
 * given; leaving id as 0 lets Room generate the key.
 */
package com.elsanor.common.ai_lib.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HistoryImageAiEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val idServer: String,
    val imageId: String,
    val prompt: String,
    val imageUrl: String,
    val creditsUsed: String,
    val created: String,
    val ratio: String,
    val isReport: Boolean = false,
    val createdAt: Long,
    val updatedAt: Long
)
