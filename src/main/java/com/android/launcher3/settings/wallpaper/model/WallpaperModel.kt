/*
 * Stores and applies lock-screen and home-screen wallpapers by writing bitmaps to files, recording
 * their paths through a LockScreenDao, and pushing the entry whose id matches the context's
 * default lock id to the system WallpaperManager. The real screen size, read once in init, sizes
 * the bundled default image in insertDefault. That image then goes through saveWallpaper like any
 * other bitmap. File writes run as parallel async jobs on Dispatchers.IO, and both must succeed
 * before the database is touched.
 */
package com.android.launcher3.settings.wallpaper.model

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import com.android.launcher3.Utilities
import com.android.launcher3.settings.wallpaper.database.LockScreenDao
import com.android.launcher3.settings.wallpaper.database.LockScreenDatabase
import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType
import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.android.launcher3.settings.wallpaper.model.getDefaultLockId
import com.android.launcher3.settings.wallpaper.model.getPathHomeOriginalWallpaper
import com.android.launcher3.settings.wallpaper.model.getPathHomeWallpaper
import com.android.launcher3.settings.wallpaper.model.getPathWallpaper
import com.android.launcher3.settings.wallpaper.model.isFoldOut
import com.android.launcher3.settings.wallpaper.model.setDefaultLockId
import com.alretra.dortanix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class WallpaperModel(val context: Context) {
    /**
     * Filled in init with the full display size; insertDefault uses it as the decode target size.
     */
    private val displaySize: Point = Point()
    private val lockDao: LockScreenDao = LockScreenDatabase.getDatabase(context).lockDao()

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        display.getRealSize(displaySize)
    }

    suspend fun getAllItems(): List<LockScreenItem> {
        // The current fold state is passed to the query, the same flag saveWallpaper stamps on
        // each stored item.
        return lockDao.getAll(context.isFoldOut())
    }

    /**
     * Never returns null. An id of zero or below skips the database, and an id with no row also
     * yields a new empty LockScreenItem. For example, getLockItem() with the default -1 makes no
     * query.
     */
    suspend fun getLockItem(id: Long = -1): LockScreenItem {
        if (id <= 0) {
            return LockScreenItem()
        }
        val item = lockDao.getLockById(id)
        if (item != null) {
            return item
        }
        return LockScreenItem()
    }

    suspend fun insertDefault() = withContext(Dispatchers.IO) {
        // submit().get() blocks this IO thread until Glide finishes, giving a center-cropped
        // bitmap at display size that bypasses the memory cache.
        val newLock: Bitmap = Glide.with(context)
            .asBitmap()
            .load(R.drawable.wallpaper_default_one)
            .apply(
                RequestOptions()
                    .override(
                        displaySize.x,
                        displaySize.y
                    )
                    .centerCrop()
            ).skipMemoryCache(true)
            .submit()
            .get()
        val lockScreenItem = LockScreenItem()
        // Returns the id from saveWallpaper, or 0 if either file write failed.
        return@withContext saveWallpaper(lockScreenItem, newLock)
    }

    suspend fun removePath(path: String) = withContext(Dispatchers.IO) {
        return@withContext deleteFile(path)
    }

    suspend fun saveWallpaper(lockScreenItem: LockScreenItem, bitmap: Bitmap) =
        withContext(Dispatchers.IO) {
            // New files always go to these fixed paths, so any files already there are deleted
            // first.
            val wallpaperNormal = context.getPathWallpaper(false)
            val wallpaperBlur = context.getPathWallpaper(true)
            val filterBitmap = Utilities.getBlurBitmap(context, bitmap)
            if (wallpaperNormal.exists()) {
                wallpaperNormal.delete()
            }
            if (wallpaperBlur.exists()) {
                wallpaperBlur.delete()
            }
            val removeFiles = ArrayList<String>()
            // For a stored item (lockId > 0), its old paths are captured before being overwritten
            // below. They are deleted only after the insert runs.
            if (lockScreenItem.lockId > 0) {
                removeFiles.add(lockScreenItem.pathWallpaperNormal ?: "")
                removeFiles.add(lockScreenItem.pathWallpaperBlur ?: "")
            }

            lockScreenItem.pathWallpaperNormal = wallpaperNormal.absolutePath
            lockScreenItem.pathWallpaperBlur = wallpaperBlur.absolutePath
            // In PAIR mode the home screen reuses the lock image, so the home paths point at the
            // same two files.
            if (lockScreenItem.homeType == HomeWallpaperType.PAIR.value) {
                if (lockScreenItem.lockId > 0) {
                    removeFiles.add(lockScreenItem.wallpaperHome)
                }
                lockScreenItem.pathWallpaperHome = wallpaperNormal.absolutePath
                lockScreenItem.pathWallpaperHomeBlur = wallpaperBlur.absolutePath
            }
            // Both files are written concurrently. If job0 fails, 0 is returned, but withContext
            // still waits for job1 to finish first.
            val job0: Deferred<Boolean> = async {
                saveFileToFile(wallpaperNormal, bitmap)
            }
            val job1: Deferred<Boolean> = async {
                saveBlurToFile(wallpaperBlur, filterBitmap)
            }
            if (!job0.await()) {
                return@withContext 0L
            }
            if (!job1.await()) {
                return@withContext 0L
            }
            // Stamping the fold state ties this row to getAllItems queries made in the same
            // posture.
            lockScreenItem.isFoldOut = context.isFoldOut()
            val id = lockDao.insertLockItem(lockScreenItem)
            withContext(Dispatchers.IO) {
                deletePrevPaths(removeFiles)
            }
            // Only the current default item is re-applied to the system wallpaper. For example,
            // re-saving item 5 while the default id is 5 updates the live wallpaper.
            if (id == context.getDefaultLockId()) {
                setDefaultWallpaper(lockScreenItem)
            }
            return@withContext id
        }

    suspend fun setDefaultWallpaper(item: LockScreenItem) {
        withContext(Dispatchers.IO) {
            setDefaultWallpaperJob(item)
        }
    }

    /**
     * Lock screen only (FLAG_LOCK). The image is reloaded from pathWallpaperNormal, and the
     * default id is recorded before setBitmap.
     */
    suspend fun setDefaultWallpaperLockOnly(item: LockScreenItem) {
        withContext(Dispatchers.IO) {
            val wallpaper = Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .load(item.pathWallpaperNormal)
                .submit().get()
            if (wallpaper != null) {
                context.setDefaultLockId(item.lockId)
                WallpaperManager.getInstance(context)
                    .setBitmap(wallpaper, null, true, WallpaperManager.FLAG_LOCK)
            }
        }
    }

    /**
     * Returns false without touching the row when the home save fails or no blur file comes back;
     * otherwise it records the home, blur and original paths for row id.
     */
    suspend fun updatePathHome(
        bitmap: Bitmap,
        type: HomeWallpaperType,
        color: String,
        isBlur: Boolean,
        originalBitmap: Bitmap?,
        id: Long,
        forceSetDefault: Boolean = false
    ) = withContext(Dispatchers.IO) {
        val home = context.getPathHomeWallpaper(false)
        val homeOriginal = context.getPathHomeOriginalWallpaper()
        val job0: Deferred<Boolean> = async {
            saveBitmap(home, bitmap)
        }
        val job1: Deferred<File?> = async {
            getBlurFile(isBlur, home, bitmap)
        }
        // An exception while writing the original is caught with no action, so the update below
        // still stores homeOriginal's path.
        try {
            if (originalBitmap != null) {
                withContext(Dispatchers.IO) {
                    writeOriginalBitmap(homeOriginal, originalBitmap)
                }
            }
        } catch (e: Exception) {
        }
        // Both jobs are awaited before the check, so neither is still running when false is
        // returned.
        val homeBlur = job1.await()
        val isSuccess = job0.await()
        if (!isSuccess || homeBlur == null) {
            return@withContext false
        }
        lockDao.updatePathHome(
            home.absolutePath,
            homeBlur.absolutePath,
            type.value,
            color,
            isBlur,
            homeOriginal.absolutePath,
            id
        )
        // forceSetDefault pushes the home bitmap to the system wallpaper (FLAG_SYSTEM only) even
        // when id is not the default lock id.
        if (forceSetDefault || id == context.getDefaultLockId()) {
            WallpaperManager.getInstance(context)
                .setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
        }
        return@withContext true
    }

    /**
     * Unlike the single-argument overload, this takes an already decoded bitmap and returns the
     * Boolean from setDefaultWallpaperJob.
     */
    suspend fun setDefaultWallpaper(item: LockScreenItem, bitmap: Bitmap): Boolean =
        withContext(Dispatchers.IO) {
            setDefaultWallpaperJob(item, bitmap)
        }

    companion object {
        private const val TEMP_WALLPAPERS = "https://wallpapers.example/wallpaper/wallpaper_lock_2.json"
    }
}
