package com.norravo.searchmodel.image_search

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import com.norravo.searchmodel.data.repository.ImageLabelRepository
import kotlinx.coroutines.CancellationException

/**
 * Indexes the gallery for image search: every image in MediaStore that image_label_results does
 * not hold yet gets its labels, recognized text and metadata stored (processSaveAllImages, which
 * skips the run without the read-images permission and runs at most once per 30 minutes).
 * Enqueued as unique work "gallery_model_sync" by GallerySyncManager, which refreshes the search
 * cache once this work has succeeded. Progress reports the number of 200-image batches stored.
 */
class SyncImagesWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val repository = ImageLabelRepository(ModuleDatabase.getInstance(applicationContext).imageLabelDao())
        var batches = 0
        return try {
            applicationContext.processSaveAllImages(repository) {
                batches++
                setProgress(workDataOf(KEY_BATCHES to batches))
            }
            Log.d(TAG, "doWork: gallery index up to date")
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "doWork: indexing failed", e)
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "SyncImagesWorker"
        const val KEY_BATCHES = "batches"
    }
}
