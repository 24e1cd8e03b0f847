/*
 * Room row in the image_ai table for one prompt-and-image item, keyed by an id the caller supplies
 * rather than one Room generates.
 */
package com.elsanor.common.ai_lib.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "image_ai")
data class ImageAiEntity(
    @PrimaryKey val id: Int,
    val categoryId: Int,
    val prompt: String,
    val image: String,
    val credit: Int,
    val order: Int,
    val viewCount: Int,
    val applyCount: Int,
    val createdAt: Long,
    val thumb: String
)
