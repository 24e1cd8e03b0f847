/*
 * WorkManager job that runs the repository's missing-thumbnail check until a preference flag
 * records success. startOneTime enqueues a one-time request under a tag, and cancelWorker cancels
 * all work with that tag.
 */
package com.norravo.ralvetra.icon_studio.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.AppPref

class IconThumbDataMigrateWorker(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    companion object {

        fun cancelWorker(context: Context?) {
            // A null context makes the call do nothing, and WorkManager gets the application
            // context.
            val ctx = context?.applicationContext ?: return
            WorkManager.getInstance(ctx).cancelAllWorkByTag("IconDataMigrateWorker")
        }

        fun startOneTime(context: Context?) {
            val ctx = context?.applicationContext ?: return
            WorkManager.getInstance(ctx).enqueue(
                OneTimeWorkRequest.Builder(IconThumbDataMigrateWorker::class.java)
                    .addTag("IconDataMigrateWorker")
                    .build()
            )
        }
    }

    override suspend fun doWork(): Result {
        // Any exception ends as failure and leaves the flag unset, so a later run checks again.
        return try {
            // Runs the thumbnail check only until it has succeeded once
            if (AppPref.shared(context).getPreferences()
                    .getBoolean("migrate_icon_thumb_success", false).not()
            ) {
                val repository = IconRepository.getInstance(applicationContext)
                repository.verifyMissingThumb()
            }
            // Reached only when the check was skipped or did not throw.
            AppPref.shared(context).set("migrate_icon_thumb_success", true)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
