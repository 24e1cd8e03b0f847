/*
 * Keeps a search index of gallery images in step with the device's MediaStore. One shared
 * observer, once registered, gets change notifications for external images on the main looper. It
 * waits one second for further changes, then, on an IO coroutine, compares every current media URI
 * with the URIs already stored in the repository. URIs that have vanished are deleted from the
 * repository and from the cache obtained through GallerySyncManager. New URIs are labelled, OCR'd
 * and given metadata, with retries, then inserted and placed at the front of that cache.
 */
package com.norravo.searchmodel.image_search

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import androidx.core.net.toUri
import com.norravo.searchmodel.data.repository.ImageLabelRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Callbacks arrive through a Handler on the main looper, so onChange runs on the main thread while
 * all sync work runs in the IO scope.
 */
class MediaStoreContentObserver
constructor(private val context: Context, private val repository: ImageLabelRepository) :
  ContentObserver(Handler(Looper.getMainLooper())) {

  companion object {
    private const val TAG = "MediaStoreObserver"

    /**
     * Volatile so the unlocked read in getInstance sees a fully published instance.
     */
    @Volatile private var INSTANCE: MediaStoreContentObserver? = null

    fun getInstance(
      context: Context,
      repository: ImageLabelRepository,
    ): MediaStoreContentObserver =
      INSTANCE
        ?: synchronized(this) {
          // The second null check inside the lock stops two threads that both saw null from
          // building two observers; only the first caller's repository is kept, and the
          // application context is stored rather than the one passed in.
          INSTANCE ?: MediaStoreContentObserver(context.applicationContext, repository).also {
            INSTANCE = it
          }
        }

    /**
     * Cancelling the scope leaves this instance unable to launch more work, so the reference is
     * dropped and the next getInstance builds a new observer.
     */
    fun clearInstance() {
      INSTANCE?.unregister()
      INSTANCE = null
    }
  }

  // SupervisorJob keeps one failed launch from cancelling the scope, so later checks still run.
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  // Time of the newest notification; each waiting coroutine compares its own time against it to
  // learn whether a newer change arrived.
  private var lastChangeTime = 0L
  private val debounceDelay = 1000L

  override fun onChange(selfChange: Boolean, uri: Uri?) {
    super.onChange(selfChange, uri)

    val currentTime = System.currentTimeMillis()
    lastChangeTime = currentTime

    // Only the latest notification in a burst triggers a sync. Example: notifications at 0 ms and
    // 400 ms; the first coroutine wakes at 1000 ms, sees lastChangeTime 400 and does nothing,
    // while the second wakes at 1400 ms and runs the check once.
    scope.launch {
      delay(debounceDelay)
      if (currentTime == lastChangeTime) {
        handleMediaChange()
      }
    }
  }

  private suspend fun handleMediaChange() {
    try {
      Log.d(TAG, "Media store changed, checking for updates...")

      val currentImages = context.getAllMediaUris().map { it.toString() }.toSet()
      val indexedImages = repository.getIndexedUris()

      // Both sides are URI strings, so set difference finds the changes. Example: indexed {a, b},
      // current {b, c} gives deleted {a} and new {c}; a URI present in both is left untouched.
      val deletedImages = indexedImages - currentImages
      val newImages = currentImages - indexedImages

      Log.d(TAG, "Found ${deletedImages.size} deleted images and ${newImages.size} new images")

      // Handle deleted images - remove from database and cache
      deletedImages.forEach { deletedUri ->
        try {
          // Each URI has its own try, so one failure does not stop the rest; the cache entry is
          // removed only when a stored record was found.
          val existingRecord = repository.getImageLabelByUri(deletedUri)
          if (existingRecord != null) {
            repository.delete(existingRecord)
            GallerySyncManager.provideAlgorithm().removeImageFromCache(deletedUri)
            Log.d(TAG, "Deleted image from DB and cache: $deletedUri")
          }
        } catch (e: Exception) {
          Log.e(TAG, "Error deleting image: $deletedUri", e)
        }
      }

      // Handle new images - insert complete data and add to cache
      newImages.forEach { newUriString ->
        try {
          val newUri = newUriString.toUri()

          Log.d(TAG, "Processing new image: $newUriString")

          // Retry processing with max 2 retries for error cases
          val newRecord = processNewImageWithRetry(newUri, newUriString)

          // Null means even the metadata-only fallback failed; the URI stays unindexed and will
          // count as new again on the next check.
          if (newRecord != null) {
            // Insert into database
            repository.insert(newRecord)

            // Add to cache front (prioritize new images)
            GallerySyncManager.provideAlgorithm().addImageToFrontOfCache(newRecord)

            Log.d(TAG, "Inserted new image to DB and added to front of cache: $newUriString")
          } else {
            Log.w(TAG, "Failed to process image after retries, skipping: $newUriString")
          }
        } catch (e: Exception) {
          Log.e(TAG, "Error processing new image: $newUriString", e)
        }
      }

      if (deletedImages.isNotEmpty() || newImages.isNotEmpty()) {
        Log.d(
          TAG,
          "Media changes processed: ${deletedImages.size} deleted, ${newImages.size} added",
        )
      }
    } catch (e: Exception) {
      Log.e(TAG, "Error handling media change", e)
    }
  }

  // Returns on the first attempt that succeeds. With the default maxRetries of 2 there are three
  // attempts, started after waits of 0, 1000 and 2000 ms.
  private suspend fun processNewImageWithRetry(
    newUri: Uri,
    newUriString: String,
    maxRetries: Int = 2,
  ): ImageLabelResult? {
    repeat(maxRetries + 1) { attempt ->
      try {
        if (attempt > 0) {
          // Wait before retry
          delay((attempt * 1000).toLong())
          Log.d(TAG, "Retrying image processing (attempt ${attempt + 1}): $newUriString")
        }

        // Try to process the image
        val (imageLabels, ocrResult) = processImageConcurrently(context, newUri)
        val metadata = context.getImageExtraMetadata(newUri)

        // Create complete record
        val newRecord =
          ImageLabelResult(
            uri = newUriString,
            labels = imageLabels.map { LabelImageModel(it.text, it.confidence) },
            timestamp = System.currentTimeMillis(),
            location = metadata.location,
            locationName = metadata.locationName,
            albumName = metadata.albumName,
            textContent = ocrResult?.text?.takeIf { it.isNotEmpty() },
            isFavorited = metadata.isFavorited,
          )

        Log.d(
          TAG,
          "Successfully processed image (attempt ${attempt + 1}): $newUriString - " +
            "${imageLabels.size} labels, text: ${newRecord.textContent != null}",
        )

        return newRecord // Success - return immediately
      } catch (e: Exception) {
        Log.w(TAG, "Failed to process image (attempt ${attempt + 1}): $newUriString", e)

        // If this was the last attempt, try to save basic image info
        if (attempt == maxRetries) {
          // On the final attempt a record with no labels and no OCR text is built from metadata
          // alone, so the image can still be found by location, album or favourite state.
          Log.w(TAG, "Max retries reached, saving basic image info: $newUriString")
          return try {
            val metadata = context.getImageExtraMetadata(newUri)
            ImageLabelResult(
              uri = newUriString,
              labels = emptyList(), // No ML labels
              timestamp = System.currentTimeMillis(),
              location = metadata.location,
              locationName = metadata.locationName,
              albumName = metadata.albumName,
              textContent = null, // No OCR text
              isFavorited = metadata.isFavorited,
            )
          } catch (e: Exception) {
            Log.e(
              TAG,
              "Failed to get metadata for image, completely skipping: $newUriString",
              e,
            )
            null
          }
        }
      }
    }

    // Reached only when the loop runs zero times, that is when maxRetries is negative; every other
    // path returns from inside the loop.
    return null
  }

  /** Register content observer for media store changes */
  fun register() {
    try {
      // notifyForDescendants is true, so changes on single item URIs under the images collection
      // also reach onChange.
      context.contentResolver.registerContentObserver(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        true,
        this,
      )
      Log.d(TAG, "ContentObserver registered for external images")
    } catch (e: Exception) {
      Log.e(TAG, "Error registering ContentObserver", e)
    }
  }

  /** Cancel pending work and unregister content observer */
  private fun unregister() {
    // Cancelling first stops waiting checks and any sync in progress before the observer is
    // detached.
    scope.cancel()
    try {
      context.contentResolver.unregisterContentObserver(this)
      Log.d(TAG, "ContentObserver unregistered")
    } catch (e: Exception) {
      Log.e(TAG, "Error unregistering ContentObserver", e)
    }
  }

  fun manualCheck() {
    scope.launch {}
  }
}
