package com.norravo.ralvetra.base.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for a cached wallpaper; id 0 lets Room assign the key.
 */
@Entity(tableName = "cached_wallpaper")
data class LocalWallpaper(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo("server_id")
    val serverId: Int = 0,
    @ColumnInfo("config_id")
    val configId: Int = 0,
    val thumb: String = "",
    val weight: Int = 0,
    val name: String = "",
    val credit: Int = 0
)
