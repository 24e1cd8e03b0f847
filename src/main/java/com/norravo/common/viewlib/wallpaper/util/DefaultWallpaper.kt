package com.norravo.common.viewlib.wallpaper.util

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.annotation.DrawableRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets a bundled wallpaper drawable as the system wallpaper of both the home and the lock screen,
 * off the main thread, then runs onDone on the main thread. A wallpaper that can't be set is
 * logged and onDone still runs: the first run's wallpaper step must not hold the user back.
 */
fun Context.setDefaultWallpaper(@DrawableRes wallpaperRes: Int, onDone: () -> Unit) {
    val appContext = applicationContext
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val bitmap = BitmapFactory.decodeResource(appContext.resources, wallpaperRes)
            if (bitmap != null) {
                WallpaperManager.getInstance(appContext).setBitmap(
                    bitmap, null, true, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                )
            }
        } catch (e: Throwable) {  // also out of memory or a platform without the wallpaper service
            Log.e("DefaultWallpaper", "setDefaultWallpaper: ", e)
        }
        withContext(Dispatchers.Main) { onDone() }
    }
}

/**
 * Sets a bitmap (the lock screen app's wallpaper) as the system wallpaper off the main thread: the
 * lock screen's only when lockOnly, else the home and the lock screen's. Failures are logged.
 */
fun setDefaultWallpaper(context: Context, bitmap: Bitmap, lockOnly: Boolean) {
    val appContext = context.applicationContext
    CoroutineScope(Dispatchers.IO).launch {
        try {
            WallpaperManager.getInstance(appContext).setBitmap(bitmap, null, true,
                if (lockOnly) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
        } catch (e: Throwable) {
            Log.e("DefaultWallpaper", "setDefaultWallpaper: ", e)
        }
    }
}
