/*
 * Coordinates gallery image search from one process-wide object running on an IO coroutine scope.
 * initialize must run first, because it sets the lateinit search algorithm and label repository
 * that the sync watcher, the label fetch and the media observer rely on. enqueueImageSync, also
 * reached through onAppResumed, checks storage permission, enqueues a single named sync work and
 * watches its state, refreshing the search index when the work succeeds. shutdown cancels the
 * watcher and every coroutine still running in the scope.
 */
package app.gallery

import Jj.YIr.sMjgri
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.repository.ImageLabelRepository
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import com.norravo.searchmodel.image_search.SyncImagesWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import re.Ls.viNlosibLqopD

object GallerySearchManager {
    lateinit var imageSearchAlg: ImageCache
        private set
    private var syncJob: Job? = null
    private lateinit var imageLabelRepository: ImageLabelRepository
    lateinit var mediaStoreObserver: MediaStoreObserver
        private set

    /**
     * SupervisorJob stops one failing child from cancelling the scope, so later launches still
     * run; shutdown cancels only the children, so the scope stays usable afterwards.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun shutdown() {
        syncJob?.cancel()
        syncJob = null

        scope.coroutineContext.cancelChildren()
        MediaStoreObserver.clearInstance()
    }

    fun enqueueImageSync(context: Context) {
        val appCtx = context.applicationContext

        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viNlosibLqopD.yYVNdZptCFbEb
        } else {
            "android.permission.READ_EXTERNAL_STORAGE"
        }
        if (ContextCompat.checkSelfPermission(appCtx, permission) != PackageManager.PERMISSION_GRANTED) {
            Log.d("GallerySearchManager", "No storage permission → skip sync")
            return
        }

        val req = OneTimeWorkRequest.Builder(SyncImagesWorker::class.java).build()
        val wm = WorkManager.getInstance(appCtx)
        // REPLACE cancels any earlier sync still pending or running under this name, and the old
        // watcher is cancelled next, so only the newest request is watched.
        wm.enqueueUniqueWork("gallery_model_sync", ExistingWorkPolicy.REPLACE, req)

        syncJob?.cancel()
        // Watch the sync work; refresh the search index on success and stop once it is finished
        syncJob = scope.launch {
            try {
                val wmCtx = WorkManager.getInstance(appCtx)
                wmCtx.getWorkInfoByIdFlow(req.id).collectLatest { wi ->
                    if (wi.state === WorkInfo.State.SUCCEEDED) {
                        imageSearchAlg.refreshIndex()
                    }
                    if (wi.state.isFinished) {
                        // Cancelling the launched coroutine ends collection once the work reaches
                        // a final state; the resulting CancellationException is swallowed below.
                        cancel("work finished")
                    }
                }
            } catch (_: CancellationException) {
            } catch (t: Throwable) {
                // If initialize has not been called, the uninitialized imageSearchAlg throws when
                // the work succeeds, and that exception is only logged here.
                Log.e("GallerySearchManager", "Work watcher unexpected error", t);
            }
        }
        Log.d("GallerySearchManager", "sync work enqueued")
    }

    fun fetchImageLabels(callback: ItemsListener) {
        // Labels load on the IO scope and the callback runs on the main thread; a shutdown before
        // delivery drops the callback.
        scope.launch {
            val labels = imageLabelRepository.loadLabels()
            withContext(Dispatchers.Main) {
                callback.onItemsChanged(labels)
            }
        }
    }

    fun initialize(context: Context, algorithm: ImageCache) {
        // Only the application context is kept, so the object holds no activity reference; calling
        // initialize again replaces both the algorithm and the repository.
        val appContext = context.applicationContext
        this.imageSearchAlg = algorithm

        val db = ModuleDatabase.getDatabase(appContext)
        val dao = db.imageLabelDao()
        this.imageLabelRepository = ImageLabelRepository(dao)
    }

    fun registerMediaObserver(context: Context) {
        val appContext = context.applicationContext
        try {
            // The observer is created even without permission, so mediaStoreObserver is set once
            // this line succeeds, but observing starts only when permission is granted.
            mediaStoreObserver = MediaStoreObserver.getOrCreate(appContext, imageLabelRepository)

            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                "android.permission.READ_MEDIA_IMAGES"
            } else {
                "android.permission.READ_EXTERNAL_STORAGE"
            }
            val hasPermission = ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED

            if (hasPermission) {
                mediaStoreObserver.startObserving()
                Log.d("GallerySearchManager", "MediaStore content observer registered")
            } else {
                Log.d("GallerySearchManager", "No storage permission, MediaStore observer not registered")
            }
        } catch (e: Exception) {
            Log.e("GallerySearchManager", sMjgri.DFvyBFs, e)
        }
    }

    fun onAppResumed(context: Context) {
        val appContext = context.applicationContext
        // Every resume enqueues the sync again, and with REPLACE this restarts a sync that is
        // already in progress.
        enqueueImageSync(appContext)
    }
}
