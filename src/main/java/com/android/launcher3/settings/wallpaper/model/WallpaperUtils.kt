/*
 * Shared intent and preference keys plus wallpaper helpers written as Context extensions.
 * isFoldOut sorts the default display by its size range, and getDefaultLockId and setDefaultLockId
 * use that answer to pick which preference key holds the lock-screen id. The three path helpers
 * each create a folder under the app's files directory if it is missing and return a new PNG file
 * named by the current millisecond.
 */
@file:JvmName("WallpaperUtilsKt")

package com.android.launcher3.settings.wallpaper.model

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import com.android.launcher3.Utilities
import java.io.File

const val EXTRA_FROM_PREVIEW = "extra_from_preview"
const val EXTRA_LOCK = "extra_lock"
const val EXTRA_LOCK_ID = "extra_lock_id"
const val ACTION_UPDATE_WALLPAPER = "ACTION_UPDATE_WALLPAPER"
const val PREF_LOCK_VALUE = "lock_screen_value"
const val PREF_LOCK_FOLD_VALUE = "lock_screen_fold_value"
const val PREF_CLOCK_POS = "pref_clock_pos"

// A large, nearly square display is treated as an unfolded foldable.
fun Context.isFoldOut(): Boolean {
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val mDisplay = wm.defaultDisplay
    mDisplay.getMetrics(DisplayMetrics())
    val minSize = Point()
    val maxSize = Point()
    mDisplay.getCurrentSizeRange(minSize, maxSize)
    // Uses the longer side of both extremes. For a range of min (1800, 1700) and max (2000, 1900),
    // the ratio is 1800/2000 = 0.9, which counts as fold-out. For min (1080, 1000) and max (2400,
    // 2300), the ratio is 0.45, which does not.
    val minSizeInt: Int = maxOf(minSize.x, minSize.y)
    val maxSizeInt: Int = maxOf(maxSize.x, maxSize.y)
    val closeRate: Float = minSizeInt.toFloat() / maxSizeInt.toFloat()

    return (closeRate >= 0.8F && minSizeInt >= 1600)
}

fun Context.getDefaultLockId(): Long {
    // On a fold-out display the fold key is read first, then the normal key, then -1 if neither
    // was ever stored.
    return if (isFoldOut()) {
        Utilities.getPrefs(this).getLong(
            PREF_LOCK_FOLD_VALUE,
            Utilities.getPrefs(this).getLong(PREF_LOCK_VALUE, -1L)
        )
    } else {
        Utilities.getPrefs(this).getLong(PREF_LOCK_VALUE, -1L)
    }
}

fun Context.setDefaultLockId(idLockScreen: Long) {
    // Writes only the key for the current display mode. apply() saves asynchronously.
    if (isFoldOut()) {
        Utilities.getPrefs(this).edit().putLong(PREF_LOCK_FOLD_VALUE, idLockScreen).apply()
    } else {
        Utilities.getPrefs(this).edit().putLong(PREF_LOCK_VALUE, idLockScreen).apply()
    }
}

fun Context.getPathWallpaper(isBlur: Boolean): File {
    val fileDir = File(this.filesDir, "/Wallpaper")
    if (!fileDir.exists()) {
        fileDir.mkdir()
    }
    // The name is the millisecond timestamp plus B for blurred or N otherwise.
    return File(fileDir, "/" + System.currentTimeMillis() + (if (isBlur) "B" else "N") + ".png")
}

fun Context.getPathHomeWallpaper(isBlur: Boolean): File {
    val fileDir = File(this.filesDir, "/WallpaperHome")
    if (!fileDir.exists()) {
        fileDir.mkdir()
    }
    return File(fileDir, "/" + System.currentTimeMillis() + (if (isBlur) "B" else "N") + ".png")
}

fun Context.getPathHomeOriginalWallpaper(): File {
    val fileDir = File(this.filesDir, "/WallpaperOriginal")
    if (!fileDir.exists()) {
        fileDir.mkdir()
    }
    // Original files get no blur suffix.
    return File(fileDir, "/" + System.currentTimeMillis() + ".png")
}
