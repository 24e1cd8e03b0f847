/*
 * Room row for one model, keyed by a caller-supplied id; only isSelect is a Boolean, and it
 * defaults to false.
 */
package com.elsanor.common.ai_lib.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ModelItemEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val code: String,
    val description: String,
    val icon: String,
    val isPublic: Int,
    val proType: Int,
    val isSelect: Boolean = false,
    val isDefault: Int
)
