/*
 * Keeps one process-wide holder for the label repository and the search algorithm. It wraps the
 * repository's label reads and writes in IO-dispatched calls and schedules the gallery sync
 * worker. init must run before any repository call, because both fields are lateinit.
 * enqueueSyncIfReady checks the media read permission, enqueues the worker under one unique name,
 * and starts a watcher that refreshes the algorithm's cache once that work reports success.
 * ioScope backs the Deferred helpers and the watcher, and clear() cancels them all.
 */
package com.norravo.searchmodel.image_search

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import com.norravo.searchmodel.data.repository.ImageLabelRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

object GallerySyncManager {
    private const val TAG = "GallerySearchManager"
    private const val WORK_NAME = "gallery_model_sync"

    @SuppressLint("StaticFieldLeak")
    private lateinit var imageLabelRepository: ImageLabelRepository
    @SuppressLint("StaticFieldLeak")
    private lateinit var imageSearchAlg: ImageSearchAlgorithm

    /**
     * SupervisorJob keeps one failed child from cancelling the others; once clear() cancels this
     * scope, the async helpers and any new watcher no longer run.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds the current work-state watcher so that a repeated enqueue can cancel the old one
     * first.
     */
    private var syncWatch: Job? = null

    fun init(context: Context, algorithm: ImageSearchAlgorithm) {
        imageSearchAlg = algorithm
        imageLabelRepository = ImageLabelRepository(
            ModuleDatabase.getInstance(context).imageLabelDao()
        )
    }

    /** Cancel the internal scope when no longer needed */
    fun clear() = ioScope.cancel()

    // --------------- DB CRUD ---------------
    fun fetchAllImageLabels(callback: ImageLabelCallback) {
        // A fresh scope is made for each call instead of using ioScope, so clear() does not cancel
        // this read; the callback then runs on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val data = imageLabelRepository.allImageLabels()
            withContext(Dispatchers.Main) {
                callback.getAll(data)
            }
        }
    }

    fun deleteAllImageLabels(callback: ImageDeleteAll) {
        CoroutineScope(Dispatchers.IO).launch {
            imageLabelRepository.deleteAll()
            withContext(Dispatchers.Main) {
                callback.onComplete()
            }
        }
    }

    suspend fun insertImageLabel(imageLabelResult: ImageLabelResult): Long {
        return withContext(Dispatchers.IO) { imageLabelRepository.insert(imageLabelResult) }
    }

    suspend fun deleteAllImageLabels() {
        withContext(Dispatchers.IO) { imageLabelRepository.deleteAll() }
    }

    suspend fun insertAllImageLabels(imageLabelResults: List<ImageLabelResult>) {
        withContext(Dispatchers.IO) { imageLabelRepository.insertAll(imageLabelResults) }
    }

    suspend fun getAllImageLabels(): List<ImageLabelResult> {
        return withContext(Dispatchers.IO) { imageLabelRepository.allImageLabels() }
    }

    /**
     * Runs on ioScope, so after clear() the body does not run and await() throws
     * CancellationException.
     */
    fun deleteAllImageLabelsAsync(): Deferred<Unit> = ioScope.async { imageLabelRepository.deleteAll() }
    fun getAllImageLabelsAsync(): Deferred<List<ImageLabelResult>> = ioScope.async { imageLabelRepository.allImageLabels() }

    fun getRepository(): ImageLabelRepository {
        return imageLabelRepository
    }

    fun provideAlgorithm(): ImageSearchAlgorithm {
        return imageSearchAlg
    }

    fun enqueueSyncIfReady(context: Context) {
        // From Android 13 (TIRAMISU) on, images need READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        val perm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

        if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "No storage permission → skip sync")
            return
        }

        val request = OneTimeWorkRequest.Builder(SyncImagesWorker::class.java).build()
        // REPLACE cancels any unfinished sync under this name and starts the new request in its
        // place.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)

        // Refresh the search cache once the sync work (enqueued under WORK_NAME) has succeeded;
        // one watcher at a time, as each resume enqueues again
        syncWatch?.cancel()
        // collectLatest drops work on an older WorkInfo list when a newer one arrives; the watch
        // lasts until it is cancelled here or by clear().
        syncWatch = ioScope.launch {
            WorkManager.getInstance(context)
                .getWorkInfosForUniqueWorkFlow(WORK_NAME)
                .collectLatest { infos ->
                    if (infos.isNotEmpty() && infos.any { it.state.isFinished && it.state == WorkInfo.State.SUCCEEDED }) {
                        Log.d(TAG, "enqueueSyncIfReady: work done ${this@launch.hashCode()}")
                        // The photo picker may resume before app search gave the algorithm
                        // (init); its cache is then built when search starts.
                        if (::imageSearchAlg.isInitialized) imageSearchAlg.updateAllCache()
                    }
                }
        }

        Log.d(TAG, "sync work enqueued")
    }

    /**
     * Same path as a resume, but it uses the given context instead of the application context.
     */
    fun onPermissionGranted(context: Context) = enqueueSyncIfReady(context)

    /** Called when a screen that shows photos comes back: every resume replaces any sync in flight. */
    fun onAppResumed(context: Context) = enqueueSyncIfReady(context.applicationContext)
}
