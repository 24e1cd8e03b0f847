/*
 * Room row for the cached_theme table, holding one theme's server and config ids, preview, weight,
 * name, new flag, credit and discount.
 */
package com.norravo.ralvetra.base.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "cached_theme")
data class LocalTheme(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "server_id") val serverId: Int = 0,
    @ColumnInfo(name = "config_id") val configId: Int = 0,
    val preview: String = "",
    val weight: Int = 0,
    val name: String = "",
    @ColumnInfo(name = "is_new") val isNew: Boolean = false,
    val credit: Int = 0,
    val discount: Int = 0
)
