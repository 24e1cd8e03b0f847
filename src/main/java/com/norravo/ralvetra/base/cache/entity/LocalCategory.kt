/*
 * Room row for the cached_category table: one category's server and config ids, weight, image
 * strings, name, type and count, keyed by a local id.
 */
package com.norravo.ralvetra.base.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 makes Room generate the key on insert.
 */
@Entity(tableName = "cached_category")
data class LocalCategory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "config_id") val configId: Int = 0,
    @ColumnInfo(name = "server_id") val serverId: Int = 0,
    val weight: Int = 0,
    @ColumnInfo(name = "gradient_colors") val gradientColors: String = "",
    @ColumnInfo(name = "preview_image") val previewImage: String = "",
    @ColumnInfo(name = "landscape_image") val landscapeImage: String = "",
    val name: String = "",
    val type: Int = 0,
    val count: Int = 0,
    val isNew: Boolean = false
)
