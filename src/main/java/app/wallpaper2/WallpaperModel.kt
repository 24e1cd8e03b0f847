/*
 * Stores lock-screen wallpaper entries as PNG files plus a database row, and pushes them to the
 * system wallpaper. saveWallpaper writes a sharp and a blurred copy, points the item at them,
 * inserts it through lockDao, then deletes the files the item pointed to before; if the saved id
 * equals the stored default lock id it is applied at once through applyLockScreenWallpaper. The
 * three apply methods record the item's id as the default before calling WallpaperManager, and the
 * lock-screen ones load images back from the stored paths. updateHomeWallpaper writes the home
 * images and patches the row of a given lock id. screenSize is read once at construction and sizes
 * the bundled default image.
 */
package app.wallpaper2

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import com.norravo.common.settings.R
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
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.data.EventFactory
import imageoptions.ImageOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import launcher.category.LauncherUtils
import v2.LocalBroadcastHelper

class WallpaperModel(private val context: Context) {
    /**
     * A single DAO is used for every query and insert below.
     */
    private val lockDao: LockScreenDao = LockScreenDatabase.getDatabase(context).lockDao()
    private val screenSize: Point

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        display.getMetrics(DisplayMetrics())
        screenSize = Point()
        // getRealSize gives the full physical display size, system bars included, so the default
        // image is sized to the whole screen.
        display.getRealSize(screenSize)
    }

    suspend fun getAllLockItems(): List<LockScreenItem>? {
        // Only entries whose stored fold state matches the device's current fold state are
        // returned, mirroring the foldOut value saveWallpaper stamps on each item.
        return lockDao.getAll(context.isFoldOut())
    }

    suspend fun getLockItem(lockId: Long): LockScreenItem {
        // Ids of zero or below mean an unsaved entry. Both that case and a missing row yield a
        // fresh LockScreenItem, so callers never get null.
        return if (lockId <= 0) LockScreenItem()
        else lockDao.getLockById(lockId) ?: LockScreenItem()
    }

    suspend fun createDefaultLockWallpaper(): Long = withContext(Dispatchers.IO) {
        // The bundled drawable is loaded at screen size and get() blocks this IO thread until the
        // load returns. An exception from it propagates to the caller.
        val firstBitmap = Glide.with(context)
            .f()
            .T0(R.drawable.default_lock_wallpaper)
            .a(ImageOptions().withSize(screenSize.x, screenSize.y).build())
            .s0(true)
            .a1()
            .get()
        // A fresh item has lockId 0, so no old files are queued for deletion. The result is the
        // new row id, or 0L if a PNG write failed.
        saveWallpaper(LockScreenItem(), firstBitmap)
    }

    suspend fun deleteFile(path: String): Boolean = withContext(Dispatchers.IO) {
        // Returns false when the file was not removed, including when it did not exist.
        File(path).delete()
    }

    suspend fun saveWallpaper(item: LockScreenItem, bitmap: Bitmap): Long =
        withContext(Dispatchers.IO) {
            val fileWallpaper = getPathWallpaper(context, false)
            val fileWallpaperBlur = getPathWallpaper(context, true)
            // The blurred copy is computed up front from the caller's bitmap. Both images go to
            // the paths getPathWallpaper returns for the sharp and blurred variants.
            val bitmapBlur = LauncherUtils.blurBitmap(context, bitmap)

            // Any file already at a target path is removed first, so content from an earlier save
            // does not remain there before the new PNG is written.
            if (fileWallpaper.exists()) {
                fileWallpaper.delete()
            }
            if (fileWallpaperBlur.exists()) {
                fileWallpaperBlur.delete()
            }

            val listOldPath = ArrayList<String>()
            // Only a saved item (lockId > 0) owns files that need cleanup; a null path is recorded
            // as an empty string.
            if (item.lockId > 0) {
                listOldPath.add(item.pathWallpaperNormal ?: "")
                listOldPath.add(item.pathWallpaperBlur ?: "")
            }

            item.pathWallpaperNormal = fileWallpaper.absolutePath
            item.pathWallpaperBlur = fileWallpaperBlur.absolutePath

            //Đây là trường hợp Pair Mode
            if (item.homeType == HomeWallpaperType.PAIR.value) {
                if (item.lockId > 0) {
                    listOldPath.add(item.wallpaperHome)
                }

                item.wallpaperHome = fileWallpaper.absolutePath
                item.pathWallpaperHomeBlur = fileWallpaperBlur.absolutePath
            }

            //Save vào folder
            val deferredNormal = async {
                withContext(Dispatchers.IO) {
                    try {
                        FileOutputStream(fileWallpaper).run {
                            val result =
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
                            close()
                            result
                        }
                    } catch (e: Exception) {
                        false
                    }
                }
            }

            val deferredBlur = async {
                withContext(Dispatchers.IO) {
                    try {
                        FileOutputStream(fileWallpaperBlur).run {
                            val result =
                                bitmapBlur.compress(Bitmap.CompressFormat.PNG, 100, this)
                            close()
                            result
                        }
                    } catch (e: Exception) {
                        false
                    }
                }
            }

            // A failed write returns 0L before anything is inserted, though the item's path fields
            // have already been changed in memory. The scope still waits for the other write to
            // finish before returning.
            if (!deferredNormal.await()) return@withContext 0L
            if (!deferredBlur.await()) return@withContext 0L


            //Insert vào DB
            item.foldOut = context.isFoldOut()
            // foldOut is stamped just before the insert so that getAllLockItems can filter by the
            // device's fold state.
            val lockId = lockDao.insertLockItem(item).toLong()

            //Xoá old path
            withContext(Dispatchers.IO) {
                // Old files are deleted only after the insert has run; a failed deletion is
                // ignored.
                for (path in listOldPath) {
                    try {
                        File(path).delete()
                    } catch (e: Exception) {
                    }
                }
            }

            //Nếu lock id vừa save là lock mặc định thì cần set lại wallpaper
            if (lockId == context.getDefaultLockId()) {
                applyLockScreenWallpaper(item)
            }

            lockId
        }

    //Hàm áp dụng Lock/Lockhome như bình thường
    suspend fun applyLockScreenWallpaper(item: LockScreenItem) {
        withContext(Dispatchers.IO) {
            // Both a lock path and a home path are required; otherwise nothing is set and no error
            // is reported.
            if (item.pathWallpaperNormal.isNullOrEmpty() || item.wallpaperHome.isEmpty()) return@withContext

            try {
                val lockBitmap = Glide.with(context)
                    .f()
                    .s0(true)
                    .V0(item.pathWallpaperNormal)
                    .a1()
                    .get()

                val homeBitmap = Glide.with(context)
                    .f()
                    .s0(true)
                    .V0(item.wallpaperHome)
                    .a1()
                    .get()

                if (lockBitmap != null && homeBitmap != null) {
                    // The default id is recorded before either setBitmap call, so it has already
                    // changed if WallpaperManager then throws. The toast below is shown on the
                    // main thread.
                    context.setDefaultLockId(item.lockId)
                    // The arguments are: no visible-crop hint, backup allowed, and a flag choosing
                    // the lock screen here and the home screen in the next call.
                    WallpaperManager.getInstance(context)
                        .setBitmap(lockBitmap, null, true, WallpaperManager.FLAG_LOCK)

                    WallpaperManager.getInstance(context)
                        .setBitmap(homeBitmap, null, true, WallpaperManager.FLAG_SYSTEM)

                    withContext(Dispatchers.Main) {
                        EventFactory.newImpressionEvent()
                            .screen("set_wallpaper")
                            .push(context)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    //Hàm thứ 2, áp dụng wallpaper mới
    suspend fun applyWallpaperBitmap(item: LockScreenItem, bitmap: Bitmap): Boolean {
        return withContext(Dispatchers.IO) {
            // The same path guard as applyLockScreenWallpaper applies, but the bitmap comes from
            // the caller and the stored files are not read. The single-argument setBitmap is not
            // restricted to one wallpaper flag, unlike the other calls.
            if (item.pathWallpaperNormal.isNullOrEmpty() || item.wallpaperHome.isEmpty()) return@withContext false

            try {
                context.setDefaultLockId(item.lockId)
                WallpaperManager.getInstance(context)
                    .setBitmap(bitmap)

                withContext(Dispatchers.Main) {
                    EventFactory.newImpressionEvent()
                        .screen("set_wallpaper_provider")
                        .push(context)
                }

                true
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show()
                }

                false
            }
        }
    }


    //Chỉ áp dụng wallpaper cho màn hình khoá
    suspend fun applyWallpaperFromPath(item: LockScreenItem): Result<Unit> {
        // Only the lock screen is changed. Exceptions are returned inside the Result rather than
        // shown as a toast, and a null bitmap gives a success with nothing applied.
        return withContext(Dispatchers.IO) {
            runCatching {
                val bitmap = Glide.with(context)
                    .f()
                    .s0(true)
                    .V0(item.pathWallpaperNormal)
                    .a1()
                    .get()

                if (bitmap != null) {
                    context.setDefaultLockId(item.lockId)
                    WallpaperManager.getInstance(context)
                        .setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                }
            }
        }
    }

    /**
     * Saves the new home wallpaper and updates its paths and overlay in the database.
     */
    suspend fun updateHomeWallpaper(
        homeBitmap: Bitmap,
        homePathResource: HomeWallpaperType,
        colorOverLay: String,
        alphaOverLay: Int,
        usingOrgWallpaper: Boolean,
        orgWallpaperBitmap: Bitmap?,
        lockId: Long,
        fromOptimize: Boolean = false,
    ): Boolean = withContext(Dispatchers.IO) {
        // The home image and, unless usingOrgWallpaper is set, its blurred copy are written
        // concurrently, while the original image is written in this coroutine. The row is patched
        // only if both async writes succeed.
        val fileHomeWallpaper = getPathHomeWallpaper(context, false)
        val fileHomeOriginalWallpaper = getPathHomeOriginalWallpaper(context)

        // Launch async operations
        val saveHomeDeferred = async {
            try {
                withContext(Dispatchers.IO) {
                    FileOutputStream(fileHomeWallpaper).run {
                        val result =
                            homeBitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
                        close()
                        result
                    }
                }
            } catch (e: Exception) {
                false
            }
        }

        val saveHomeFileDeferred = async {
            // When the original wallpaper is used, the sharp home file doubles as the blur path
            // stored in the database; otherwise a null result marks a failed blur write.
            if (usingOrgWallpaper) {
                fileHomeWallpaper
            } else {
                try {
                    val fileHomeWallpaperBlur = getPathHomeWallpaper(context, true)
                    withContext(Dispatchers.IO) {
                        FileOutputStream(fileHomeWallpaperBlur).run {
                            val result = LauncherUtils.blurBitmap(context, homeBitmap)
                                .compress(Bitmap.CompressFormat.PNG, 100, this)
                            close()
                            if (result) fileHomeWallpaperBlur else null
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            }
        }

        // Save original wallpaper if given
        if (orgWallpaperBitmap != null) {
            // This write's outcome is never checked, yet the original path is stored in the row
            // either way.
            try {
                withContext(Dispatchers.IO) {
                    FileOutputStream(fileHomeOriginalWallpaper).run {
                        orgWallpaperBitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
                        close()
                    }
                }
            } catch (ignore: Exception) {
            }
        }

        // Await results
        val resultFileHome = saveHomeFileDeferred.await()
        val resultSaveHome = saveHomeDeferred.await()

        // For example, a successful home write with a failed blur write returns false, and the
        // database is not touched.
        if (!resultSaveHome || resultFileHome == null) {
            return@withContext false
        }

        android.util.Log.d("WallpaperModel", "Calling DAO updatePathHomeAlpha with color: $colorOverLay, alpha: $alphaOverLay, id: $lockId")
        // The update is keyed by lockId alone, so the caller must pass the id of an existing row
        // for it to apply.
        lockDao.updatePathHomeAlpha(
            homePath = fileHomeWallpaper.absolutePath,
            homePathBlur = resultFileHome.absolutePath,
            homePathType = homePathResource.value,
            overlayColor = colorOverLay,
            usingOrigin = usingOrgWallpaper,
            overlayAlpha = alphaOverLay,
            pathHomeOrigin = fileHomeOriginalWallpaper.absolutePath,
            id = lockId
        )

        // Apply to system wallpaper if needed
        if (fromOptimize || lockId == context.getDefaultLockId()) {
            // The system home wallpaper is replaced only for the active entry or when fromOptimize
            // is set. The local broadcast carries the new file path, and setBitmap uses the
            // in-memory bitmap rather than reading that file.
            val intentUpdate = Intent("action_wallpaper_home_path_updated")
            intentUpdate.putExtra("extra_home_path", fileHomeWallpaper.absolutePath)
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intentUpdate)

            WallpaperManager.getInstance(context)
                .setBitmap(homeBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
        }

        true
    }

    companion object
}
