/*
 * Room row for the cached_icon table, holding one icon's server id, name, weight, thumb, credit,
 * discount and config string.
 */
package com.norravo.ralvetra.base.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * serverId has no ColumnInfo, so its column is named serverId.
 */
@Entity(tableName = "cached_icon")
data class LocalIcon(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val serverId: Int = 0,
    val name: String = "",
    val weight: Int = 0,
    @ColumnInfo(name = "is_new") val isNew: Boolean = false,
    val thumb: String = "",
    val discount: Int = 0,
    val credit: Int = 0,
    val config: String = "",

    @ColumnInfo(name = "config_id") val configId: Int = 0
)
