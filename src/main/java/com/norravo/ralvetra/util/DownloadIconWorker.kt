/*
 * Downloads a zip of icon packs in the background through WorkManager and extracts it under
 * filesDir/icon_packs. enqueueDownload builds a one-time request that carries the URL as input and
 * needs a network connection, then returns the request id for observing the work. doWork publishes
 * a "done" progress flag of false before the download and true after extraction. The download and
 * extraction run on the IO dispatcher, and any exception turns into a failure result. The password
 * for unzip comes from combining two NativeBlur strings with sub.
 */
package com.norravo.ralvetra.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.iconpack.FileUtils
import com.dortanix.blur.NativeBlur
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadIconWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    val appContext: Context = context

    companion object {
        /**
         * Returns null when the context is null. Only the application context reaches WorkManager.
         */
        fun enqueueDownload(context: Context?, url: String): UUID? {
            context?.applicationContext?.let { appContext ->
                val workManager = WorkManager.getInstance(appContext)
                // Define Constraints
                val wifiConstraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                // Pass the File URL as input data
                val inputData = workDataOf("icon_zip_url" to url)
                // The id is generated here and set on the request, so it can be returned right
                // after enqueueing.
                val requestId = UUID.randomUUID()
                val workRequest = OneTimeWorkRequestBuilder<DownloadIconWorker>()
                    .addTag("DownloadIconWorker")
                    .setId(requestId)
                    .setInputData(inputData)
                    .setConstraints(wifiConstraints)
                    .build()
                workManager.enqueue(workRequest)
                return requestId
            }
            return null
        }
    }

    override suspend fun doWork(): Result {
        return try {
            // A missing URL makes the URL constructor throw, and that ends as Result.failure.
            val fileUrl = inputData.getString("icon_zip_url")
            setProgress(workDataOf("done" to false))
            withContext(Dispatchers.IO) {
                val key = NativeBlur.e()
                val encoded = NativeBlur.d()
                // The !! checks throw if NativeBlur returns null. That exception is caught below
                // as a failure.
                FileUtils.unzip(URL(fileUrl).openStream(), "${appContext.filesDir.path}/icon_packs", sub(encoded!!, key!!))
            }
            setProgress(workDataOf("done" to true))
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    /**
     * Subtracts, character by character, the code of the matching character of that, cycling with
     * index modulo its length. For example, 'd' (100) minus 'a' (97) gives character 3. An empty
     * from gives an empty string, and an empty that throws on the modulo.
     */
    private fun sub(from: String, that: String): String = with(StringBuilder()) {
        for (index in from.indices) {
            append((from[index] - that[index % that.length]).toChar())
        }
        return this.toString()
    }
}
