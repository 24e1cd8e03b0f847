/*
 * Starts and cancels one WorkManager job that runs the model download worker once a network
 * connection exists. Both calls use the same unique work name. Any exception is caught and
 * dropped, so neither call reports failure.
 */
package app.media

import android.content.Context
import com.elsanor.common.ai_lib.worker.DownloadModelAiOfflineModelWorker
import androidx.work.WorkManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

object ModelDownloadScheduler {
    fun enqueueModelDownload(context: Context) {
        try {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequest.Builder(DownloadModelAiOfflineModelWorker::class.java)
                .setConstraints(constraints)
                .build()
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    "download_remove_background_model_work",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
        } catch (e: Exception) {
        }
    }

    fun cancelModelDownload(context: Context) {
        try {
            WorkManager
                .getInstance(context)
                .cancelUniqueWork("download_remove_background_model_work")
        } catch (e: Exception) {
        }
    }
}
