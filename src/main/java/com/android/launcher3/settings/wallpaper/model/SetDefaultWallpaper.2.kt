package com.android.launcher3.settings.wallpaper.model

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.widget.Toast
import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.android.launcher3.settings.wallpaper.model.setDefaultLockId
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns false before any side effect if either wallpaper path is missing. The lock id is saved
 * before setBitmap, so it stays saved if setBitmap throws.
 */
suspend fun WallpaperModel.setDefaultWallpaperJob(item: LockScreenItem, bitmap: Bitmap): Boolean {
    if (item.pathWallpaperNormal.isNullOrEmpty() || item.wallpaperHome.isEmpty()) return false
    try {
        context.setDefaultLockId(item.lockId)
        val wallpaperManager = WallpaperManager.getInstance(context)
        wallpaperManager.setBitmap(bitmap)
        withContext(Dispatchers.Main) {
            EventFactory.newImpressionEvent().screen("set_wallpaper_provider").push(context)
        }
    } catch (e: Exception) {
        // Any failure shows a toast on the main thread and returns false.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, com.yalantis.ucrop.R.string.failed_to_load_image, Toast.LENGTH_SHORT).show()
        }
        return false
    }
    return true

}
