/*
 * Runs a one-time background job on the IO dispatcher that reads the stored favorite wallpaper IDs
 * and passes them to the repository's favorites sync, unless a stored flag already reports the
 * sync as done. The companion enqueues and cancels these jobs through one shared tag, always using
 * the application context.
 */
package com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.norravo.ralvetra.wallpaper_pack.common.getFavoriteWallpaperIds
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncRemoteDataWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    val apiService: NewWallpaperApi = NewWallpaperApi.api
    val wallpaperRepository = WallpaperRepository(context, apiService)
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {

                // A missing flag reads as false, so the sync runs until something stores true
                // under this key.
                val isSyncRemoteData = AppPref.shared(context).get("sync_data_fav_wallpaper", false)
                if (isSyncRemoteData == true) {
                   return@withContext Result.success()
                }
                val listFavWallpaperId = getFavoriteWallpaperIds(context)
                wallpaperRepository.syncWallpapersFav(listFavWallpaperId, context)
            } catch (e: Exception) {
                // Any exception from reading IDs or syncing is logged and returned as failure,
                // which WorkManager does not retry.
                Log.e(TAG, "Error SyncRemote data", e)
                return@withContext Result.failure()
            }
            Result.success()
        }
    }

    companion object {
        private const val TAG = "SyncRemoteDataWorker"
        fun startOneTimeSyncDataRemote(context: Context?) {
            // A null context returns silently; requests are not unique, so repeated calls enqueue
            // separate jobs.
            val applicationContext = context?.applicationContext ?: return
            val workRequest: WorkRequest = OneTimeWorkRequest.Builder(SyncRemoteDataWorker::class.java)
                .addTag("SyncData")
                .build()
            WorkManager.getInstance(applicationContext).enqueue(workRequest)
        }

        fun cancelWorker(context: Context?) {
            val applicationContext = context?.applicationContext ?: return
            // Uses the same tag as at enqueue time, so every queued copy is cancelled.
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("SyncData")
        }
    }

}
