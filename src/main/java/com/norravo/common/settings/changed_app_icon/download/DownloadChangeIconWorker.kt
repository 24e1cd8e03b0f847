/*
 * Downloads an icon pack in the background through WorkManager and records it in a local database.
 * enqueue packs the zip URL, entity id, file name and optional thumbnail URL into input data, then
 * schedules a one-time request that waits for a network connection. doWork reads those values
 * back, downloads the thumbnail and then the zip while publishing progress, and inserts a database
 * entity when none exists for the id. Progress ends at 100 on success and is reset to 0 when the
 * zip download or any later step fails.
 */
package com.norravo.common.settings.changed_app_icon.download

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.norravo.common.settings.changed_app_icon.local.database.DownloadIconDatabase
import com.norravo.common.settings.changed_app_icon.local.entity.createDownloadedIconEntity
import app.download2.IconPackDownloader
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import app.icon2.IconPackModel
import network.IconDownloadModule
import app.iconfiles.IconFileRepository
import java.util.UUID

class DownloadChangeIconWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        fun enqueue(
            context: Context?, iconZipUrl: String, entityId: Long, fileName: String,
            thumbUrl: String?,
        ): UUID? {
            // Returns null when no context is given; otherwise the application context is used, so
            // the request does not hold on to an activity.
            context ?: return null
            val app = context.applicationContext ?: return null
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)

            val inputData = Data.Builder().also {
                it.putString("icon_zip_url", iconZipUrl)
                it.putLong("entity_id", entityId)
                it.putString("file_name", fileName)
                it.putString("thumb_url", thumbUrl)
            }.build()

            // The id is created here and set on the request so the caller can observe this work
            // through the returned UUID.
            val uuid = UUID.randomUUID()
            val workRequest = OneTimeWorkRequestBuilder<DownloadChangeIconWorker>()
                .addTag("DownloadIconWorker")
                .setId(uuid)
                .setInputData(inputData)
                .setConstraints(constraints.build()).build()

            WorkManager.getInstance(app).enqueue(workRequest)
            return uuid
        }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        try {
            val iconZipUrl = inputData.getString("icon_zip_url")
            if (iconZipUrl == null) return ListenableWorker.Result.failure()

            // -1 is the default for a missing entity_id, so it doubles as the not-provided marker.
            val entityId = inputData.getLong("entity_id", -1L)
            if (entityId == -1L) return ListenableWorker.Result.failure()

            val fileName = inputData.getString("file_name")
            if (fileName == null) return ListenableWorker.Result.failure()

            val thumbUrl = inputData.getString("thumb_url")
            setProgress(Data.Builder().putBoolean("done", false).build())
            val iconPackDownloader = IconPackDownloader(appContext, IconDownloadModule.getDownloadService())
            // When no thumbnail URL was given, the zip URL is used for the thumbnail download as
            // well.
            val thumbFile = iconPackDownloader.downloadThumbnail(thumbUrl ?: iconZipUrl, entityId, "${fileName}_thumb")
            // Download progress is forwarded to WorkManager
            val iconFile = coroutineScope {
                // A conflated channel keeps only the newest value, so trySend never blocks the
                // download callback, and slow setProgress calls skip stale percentages instead of
                // queueing them.
                val progressUpdates = Channel<Int>(Channel.CONFLATED)
                launch {
                    for (progress in progressUpdates) {
                        setProgress(Data.Builder().putInt("progress", progress).build())
                    }
                }
                try {
                    iconPackDownloader.downloadIconZip(iconZipUrl, entityId, fileName) { progress ->
                        progressUpdates.trySend(progress)
                    }
                } finally {
                    // Closing the channel ends the collector loop, which lets coroutineScope
                    // return after the last progress value has been sent, even when the download
                    // throws.
                    progressUpdates.close()
                }
            } ?: run {
                setProgress(Data.Builder().putInt("progress", 0).build())
                return ListenableWorker.Result.failure()
            }

            val iconFileRepository = IconFileRepository(appContext)
            val existedIcon = iconFileRepository.getByEntityId(entityId)
            // The entity is inserted only when the repository has no icon for this entity id, so a
            // repeated download does not add a second row.
            if (existedIcon == null) {
                val data = createDownloadedIconEntity(
                    IconPackModel(entityId, iconZipUrl, thumbUrl ?: "", fileName, fileName, false),
                    thumbFile = thumbFile,
                    iconFile = iconFile,
                    isGenerateThis = false,
                    isGenerateLoop = false,
                    generateWith = emptyList(),
                )
                DownloadIconDatabase.getInstance(appContext).downloadIconDao().insert(data)
            }

            setProgress(Data.Builder().putInt("progress", 100).build())
            return ListenableWorker.Result.success()
        } catch (e: Exception) {
            e.printStackTrace()

            setProgress(Data.Builder().putInt("progress", 0).build())
            return ListenableWorker.Result.failure()
        }
    }
}
