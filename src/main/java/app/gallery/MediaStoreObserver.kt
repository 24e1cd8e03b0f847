package app.gallery

import app.data.ImageLabelRepository
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manages a [ContentObserver] on `MediaStore.Images.Media.EXTERNAL_CONTENT_URI`
 * to detect when images are added or removed on disk.
 *
 * **Lifecycle**: Call [startObserving] to register, [stopObserving] to deregister.
 * The companion object provides a process-scoped singleton via [getOrCreate],
 * but the caller is responsible for managing the observer's active state.
 *
 * **Threading model**: Callbacks from the ContentObserver are debounced
 * (3-second window) and processed on a background coroutine.
 */
class MediaStoreObserver(
    context: Context,
    private val repository: ImageLabelRepository
) : ContentObserver(Handler(Looper.getMainLooper())) {

    /**
     * Keeping the application context means the process-wide singleton never holds an Activity.
     */
    private val appContext = context.applicationContext

    /**
     * Uses the IO dispatcher because each scan queries MediaStore and the repository.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    private val debounceMillis = 3000L
    private var lastChangeTime = 0L

    @Volatile
    private var pendingJob: Job? = null

    @Volatile
    private var observing = false

    /** Whether the observer is currently registered for content changes. */
    val isObserving: Boolean
        get() = observing

    /** Starts observing image changes in the MediaStore. Safe to call if already observing (no-op). */
    fun startObserving() {
        // observing is set only after a successful register, so a failed attempt can be retried.
        if (observing) return
        try {
            // notifyForDescendants = true also reports changes to individual item URIs under the
            // collection.
            appContext.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                this
            )
            observing = true
            Log.d("MediaStoreObserver", "ContentObserver registered for external images")
        } catch (e: Exception) {
            Log.e("MediaStoreObserver", "Error registering ContentObserver", e)
        }
    }

    /** Stops observing image changes and cancels any in-flight processing. Safe to call if not observing. */
    fun stopObserving() {
        unregisterSelf()
    }

    /**
     * Unregisters the ContentObserver and cancels pending work.
     * Idempotent — safe to call multiple times.
     */
    private fun unregisterSelf() {
        if (!observing) return
        // Cancelling the scope's children cancels every coroutine launched from it, so in-flight
        // processing stops at its next suspension point.
        scope.coroutineContext.cancelChildren()
        try {
            appContext.contentResolver.unregisterContentObserver(this)
            Log.d("MediaStoreObserver", "ContentObserver unregistered")
        } catch (e: Exception) {
            Log.e("MediaStoreObserver", "Error unregistering ContentObserver", e)
        } finally {
            // Reset even if unregistering throws, so a later call is a no-op.
            observing = false
        }
    }

    /**
     * The Handler is on the main Looper, so this runs on the main thread and lastChangeTime is
     * written only here.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // Callbacks that are already queued can arrive after unregistering and are ignored.
        if (!observing) return

        val now = System.currentTimeMillis()
        lastChangeTime = now

        // Cancels the previous debounce so a burst of changes triggers one scan.
        pendingJob?.cancel()
        pendingJob = scope.launch {
            delay(debounceMillis)
            // Observation may have stopped during the delay.
            if (!observing) return@launch
            // Each change stamps lastChangeTime, and only the job holding the latest stamp
            // proceeds. For changes at t=0 and t=1000, the first job is cancelled or fails this
            // check, and one scan runs at t=4000.
            if (now == lastChangeTime) {
                handleMediaChange()
            }
        }
    }

    private suspend fun handleMediaChange() {
        try {
            processMediaChanges()
        } catch (e: OutOfMemoryError) {
            Log.e("MediaStoreObserver", "OutOfMemoryError while handling media change", e)
        } catch (e: CancellationException) {
            // Always rethrow CancellationException — cooperative cancellation
            // must propagate to the coroutine framework.
            throw e
        } catch (e: Throwable) {
            Log.e("MediaStoreObserver", "Unexpected error while handling media change", e)
        }
    }

    /**
     * Compares the current MediaStore contents with the persisted DB to detect
     * deleted and new images, then applies incremental updates.
     */
    private suspend fun processMediaChanges() {
        try {
            Log.d("MediaStoreObserver", "Media store changed, checking for updates...")
            if (!observing) return

            // Converted to strings because processImageWithRetry stores the same string as
            // imageUri.
            val currentUrisStrings = ImageScanner.getAllImageUris(appContext)
                .map { it.toString() }
                .toSet()
            val knownUrisStrings = repository.loadKnownUris()

            // Both sides are compared as strings, so a URI counts as known only if its stored
            // imageUri matches toString() exactly. With known {a,b} and current {b,c}, a is
            // deleted and c is new.
            val deletedUris = knownUrisStrings - currentUrisStrings
            val newUris = currentUrisStrings - knownUrisStrings

            Log.d("MediaStoreObserver", "Found ${deletedUris.size} deleted images and ${newUris.size} new images")

            // --- Handle deleted images: remove from DB and unload from cache ---
            for (uriString in deletedUris) {
                try {
                    val entity = repository.findByUri(uriString)
                    // A URI with no row is skipped, and the search cache is left untouched.
                    if (entity != null) {
                        repository.deleteResult(entity)
                        // Incrementally remove from image index cache
                        GallerySearchManager.requireImageSearchAlg().removeImage(uriString)
                        Log.d("MediaStoreObserver", "Deleted image from DB and cache: $uriString")
                    }
                } catch (e: Exception) {
                    // On the JVM, coroutine cancellation throws
                    // java.util.concurrent.CancellationException, so it is rethrown here rather
                    // than logged as a per-image failure.
                    if (e is CancellationException) throw e
                    Log.e("MediaStoreObserver", "Error deleting image: $uriString", e)
                }
            }

            // --- Handle new images: process with ML and add to cache ---
            for (uriString in newUris) {
                // Checked between images so stopObserving ends a long batch of ML work early.
                if (!observing) break
                try {
                    val uri = Uri.parse(uriString)
                    Log.d("MediaStoreObserver", "Processing new image: $uriString")
                    val result = processImageWithRetry(uri, uriString)
                    if (result != null) {
                        repository.insertResult(result)
                        // Incrementally add to the front of the image index cache
                        GallerySearchManager.requireImageSearchAlg().addToFront(result)
                        Log.d("MediaStoreObserver", "Inserted new image to DB and added to front of cache: $uriString")
                    } else {
                        Log.w("MediaStoreObserver", "Failed to process image after retries or OOM, skipping: $uriString")
                    }
                } catch (e: OutOfMemoryError) {
                    Log.e("MediaStoreObserver", "OutOfMemoryError while processing new image: $uriString", e)
                    continue
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Log.e("MediaStoreObserver", "Error processing new image: $uriString", e)
                }
            }

            if (deletedUris.isNotEmpty() || newUris.isNotEmpty()) {
                Log.d("MediaStoreObserver", "Media changes processed: ${deletedUris.size} deleted, ${newUris.size} added")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e("MediaStoreObserver", "Error handling media change", e)
        }
    }

    /**
     * Processes an image through the ML Kit labeling and text pipelines and
     * builds an [ImageLabelResult] from the results and the image metadata.
     * Returns null if processing fails, runs out of memory, or observation has stopped.
     */
    private suspend fun processImageWithRetry(
        uri: Uri,
        path: String,
        retries: Int = 2
    ): ImageLabelResult? {
        // The range is inclusive, so retries = 2 allows attempts 0, 1 and 2.
        for (attempt in 0..retries) {
            if (!observing) return null
            if (attempt > 0) {
                Log.d("MediaStoreObserver", "Retrying image processing (attempt ${attempt + 1}): $path")
            }
            try {
                val (mlLabels, textResult) = ImageScanner.processImageConcurrently(appContext, uri)
                val meta = readImageMetadata(appContext, uri)
                // An empty recognised text is stored as null, not "".
                val textContent = textResult?.text?.takeIf { it.isNotEmpty() }
                val labelEntries = mlLabels.map { LabelEntry(it.text, it.confidence) }
                val result = ImageLabelResult(
                    imageUri = path,
                    labels = labelEntries,
                    lastModified = System.currentTimeMillis(),
                    location = meta.location,
                    locationName = meta.locationName,
                    albumName = meta.albumName,
                    textContent = textContent,
                    isFavorited = meta.isFavorited
                )
                Log.d("MediaStoreObserver", "Successfully processed image (attempt ${attempt + 1}): $path - ${mlLabels.size} labels, text: ${textContent != null}")
                return result
            } catch (e: OutOfMemoryError) {
                Log.e("MediaStoreObserver", "OutOfMemoryError when processing image (attempt ${attempt + 1}): $path", e)
                return null
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.w("MediaStoreObserver", "Failed to process image (attempt ${attempt + 1}): $path", e)
                continue
            }
        }
        return null
    }

    companion object {
        @Volatile
        private var instance: MediaStoreObserver? = null

        /**
         * Returns the singleton [MediaStoreObserver] instance, creating it if needed.
         * The observer is created but NOT registered — call [startObserving] to begin watching.
         *
         * @param context Any context (will be resolved to application context).
         * @param repository The repository used for persisting image label results.
         */
        fun getOrCreate(context: Context, repository: ImageLabelRepository): MediaStoreObserver {
            // This is a lock-free fast path, and @Volatile makes the published instance visible.
            // After the first call, later context and repository arguments are ignored.
            instance?.let { return it }
            return synchronized(this) {
                instance ?: MediaStoreObserver(context.applicationContext, repository).also {
                    instance = it
                }
            }
        }

        /** Clears the singleton instance, stopping any active observation. */
        fun clearInstance() {
            instance?.stopObserving()
            instance = null
        }
    }
}
