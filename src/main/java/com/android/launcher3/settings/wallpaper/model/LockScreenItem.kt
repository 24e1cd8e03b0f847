/*
 * Room entity for one lock screen setup: lock wallpaper paths, home wallpaper settings, color,
 * font, widgets, emojis, alpha, position and a fold flag. The ColumnInfo names and defaults
 * correspond to the columns that the database migrations add. wallpaperHome derives the home image
 * path from the stored path fields.
 */
package com.android.launcher3.settings.wallpaper.model

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table takes the class name, LockScreenItem. Fields without ColumnInfo, such as lockId, keep
 * their property names as column names, and the DAO's lowercase lockid matches because SQLite
 * identifiers ignore case.
 */
@Entity()
data class LockScreenItem constructor(
    @PrimaryKey(autoGenerate = true)
    var lockId: Long = 0,
    var color: String? = null,
    var font: Int = 0,
    var widgets: List<String>? = null,
    var pathWallpaperNormal: String? = null,
    var pathWallpaperBlur: String? = null,
    @ColumnInfo(name = "path_wallpaper_home", defaultValue = "")
    var pathWallpaperHome: String = "",
    @ColumnInfo(name = "path_wallpaper_home_blur", defaultValue = "")
    var pathWallpaperHomeBlur: String = "",
    @ColumnInfo(name = "wallpaper_home_type", defaultValue = "0")
    var homeType: Int = HomeWallpaperType.PAIR.value,
    @ColumnInfo(name = "wallpaper_home_color", defaultValue = "#079ecb")
    var homeColor: String = "#079ecb",
    @ColumnInfo(name = "wallpaper_home_blur", defaultValue = "0")
    var homeBlur: Boolean = false,
    @ColumnInfo(name = "wallpaper_home_original_path", defaultValue = "")
    var wallpaperHomeOriginalPath: String = "",
    @ColumnInfo(name = "formatdate", defaultValue = "0")
    var formatDate: Int = 0,
    @ColumnInfo(name = "wallpaper_emojis", defaultValue = "")
    var emojis: MutableList<String> = mutableListOf(),
    @ColumnInfo(name = "wallpaper_color", defaultValue = "#079ecb")
    var wallpaperColor: String = "#079ecb",
    @ColumnInfo(name = "wallpaper_alpha", defaultValue = "177")
    var alpha: Int = 177,
    @ColumnInfo(name = "wallpaper_type", defaultValue = "0")
    var type: Int = WallpaperType.IMAGE.value,
    @ColumnInfo(name = "wallpaper_position", defaultValue = "0")
    var position: Int = 0,
    @ColumnInfo(name = "is_fold_out", defaultValue = "0")
    var isFoldOut: Boolean = false
) {
    // A non-empty pathWallpaperHome always wins. With pathWallpaperHome "" and pathWallpaperNormal
    // "/a.jpg" the result is "/a.jpg". If both are empty or null, it is "".
    val wallpaperHome: String get() = if (TextUtils.isEmpty(pathWallpaperHome)) pathWallpaperNormal ?: "" else pathWallpaperHome

}
