/*
 * Two WallpaperModel extensions apply a LockScreenItem as the wallpaper and log an impression
 * event on the main thread. The first loads both item images through Glide and sets them as
 * separate lock and home wallpapers. The second applies a bitmap the caller supplies and returns
 * success. Both record the item's lock id first. Both show a toast on failure.
 */
package com.android.launcher3.settings.wallpaper.model

import android.app.WallpaperManager
import android.widget.Toast
import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.android.launcher3.settings.wallpaper.model.setDefaultLockId
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.data.EventFactory
import com.yalantis.ucrop.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.graphics.Bitmap

internal suspend fun WallpaperModel.setDefaultWallpaperJob(item: LockScreenItem) {
    // If either image source is missing, it returns silently with no toast.
    if (item.pathWallpaperNormal.isNullOrEmpty() || item.wallpaperHome.isEmpty()) return
    try {
        // The submit().get() call blocks until decoding finishes, so the caller's dispatcher must
        // be a background thread. skipMemoryCache keeps the full-size image out of Glide's memory
        // cache.
        val bitmap = Glide
            .with(context)
            .asBitmap()
            .skipMemoryCache(true)
            .load(item.pathWallpaperNormal)
            .submit()
            .get()

        val bitmapLauncher = Glide
            .with(context)
            .asBitmap()
            .skipMemoryCache(true)
            .load(item.wallpaperHome)
            .submit()
            .get()

        if (bitmap != null && bitmapLauncher != null) {
            // The lock id is saved before setBitmap runs, so it stays saved even if applying a
            // wallpaper throws.
            context.setDefaultLockId(item.lockId
            )
            // FLAG_LOCK and FLAG_SYSTEM target the lock screen and home screen respectively. The
            // true argument allows backup.
            WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
            WallpaperManager.getInstance(context).setBitmap(bitmapLauncher, null, true, WallpaperManager.FLAG_SYSTEM)

            withContext(Dispatchers.Main) {
                EventFactory
                    .newImpressionEvent()
                    .screen("set_wallpaper")
                    .push(context)
            }
        }
    } catch (e: Exception) {
        // The toast is posted on Main because it needs a Looper thread.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.failed_to_load_image, Toast.LENGTH_SHORT).show()
        }
    }
}

suspend fun WallpaperModel.setDefaultWallpaperJob(item: LockScreenItem, bitmap: Bitmap): Boolean {
    // This uses the same guard as the loading overload, but here it reports false to the caller.
    if (item.pathWallpaperNormal.isNullOrEmpty() || item.wallpaperHome.isEmpty()) return false
    try {
        context.setDefaultLockId(item.lockId)
        val wallpaperManager = WallpaperManager.getInstance(context)
        // This overload passes no flag, so the lock and home targets are not set separately.
        wallpaperManager.setBitmap(bitmap)
        withContext(Dispatchers.Main) {
            EventFactory.newImpressionEvent().screen("set_wallpaper_provider").push(context)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, com.yalantis.ucrop.R.string.failed_to_load_image, Toast.LENGTH_SHORT).show()
        }
        // Any failure after the guard shows the toast and returns false.
        return false
    }
    return true

}
