package com.norravo.searchmodel.image_search

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import com.norravo.searchmodel.data.repository.ImageLabelRepository
import com.norravo.searchmodel.utils.normalizeSafe
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-text + OCR search for images.
 *
 * This algorithm supports searching images by:
 *   - Image labels (with minimum confidence threshold).
 *   - Extracted text (OCR).
 *   - Album name.
 *
 * @property context Android [Context] used to open the module database.
 * @property confidenceThreshold Minimum label confidence for match (default = 0.75).
 */
class ImageSearchAlgorithm(
    private val context: Context,
    private var confidenceThreshold: Float = 0.75f
) {

    /**
     * Callback to return search results asynchronously.
     */
    interface OnSearchResultListener {
        fun onResult(results: List<ImageLabelResult>)
    }

    private val repository = ImageLabelRepository(
        ModuleDatabase.getInstance(context).imageLabelDao()
    )

    /**
     * SupervisorJob keeps one failed search from cancelling later ones. The listener runs on the
     * main thread, while doSearch does its work on Default.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Cache of image labels by URI, in access order. */
    private val cache = LinkedHashMap<String, ImageLabelResult>(
        MAX_CACHE_SIZE, 0.75f, true
    )

    /** Current running search job reference. */
    private var currentSearchJob: Job? = null

    /**
     * Returns a short timestamp for logging.
     */
    private fun timestamp(): String =
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())

    /**
     * Loads image cache if empty.
     */
    private suspend fun updateCacheIfEmpty() {
        val empty = synchronized(cache) { cache.isEmpty() }
        if (empty) {
            updateAllCache()
        }
    }

    /**
     * Adds or updates an image at the front of the cache.
     */
    suspend fun addImageToFrontOfCache(imageResult: ImageLabelResult) {
        synchronized(cache) {
            // Remove if already exists to update its position
            cache.remove(imageResult.uri)

            // Rebuilds the map so the given image is inserted first and iterates first; copying at
            // most MAX_CACHE_SIZE - 1 other entries keeps the total at MAX_CACHE_SIZE.
            val newCache = LinkedHashMap<String, ImageLabelResult>(MAX_CACHE_SIZE, 0.75f, true)
            newCache[imageResult.uri] = imageResult
            cache.entries.take(MAX_CACHE_SIZE - 1).forEach { (k, v) -> newCache[k] = v }
            cache.clear()
            cache.putAll(newCache)
        }
        Log.d(TAG, "Added new image to front of cache: ${imageResult.uri}, cache size: ${cache.size}")
    }

    /**
     * Performs the search operation.
     *
     * Searches in:
     * - Label text (with confidence >= threshold).
     * - Extracted text content (OCR).
     * - Album name.
     *
     * @param query Search query string.
     * @return List of matching [ImageLabelResult], sorted by favorite priority, confidence, and timestamp.
     */
    @WorkerThread
    suspend fun doSearch(query: String): List<ImageLabelResult> = withContext(Dispatchers.Default) {
        Log.d(TAG, "doSearch: '$query'")
        // A blank query returns at once without loading the cache.
        if (query.isBlank()) return@withContext emptyList()

        val safeQuery = query.trim()
        updateCacheIfEmpty()

        val normalizedQuery = safeQuery.normalizeSafe()

        val results = synchronized(cache) { cache.values.toList() }
            .asSequence()
            .mapNotNull { item ->
                val matchedLabel = item.labels
                    .find { it.text.normalizeSafe() == normalizedQuery }
                    ?.confidence

                // A label counts only on an exact normalized match at or above the threshold,
                // while OCR text and album name match on a substring.
                val matched =
                    matchedLabel != null && matchedLabel >= confidenceThreshold ||
                            item.textContent?.normalizeSafe()?.contains(normalizedQuery) == true ||
                            item.albumName?.normalizeSafe()?.contains(normalizedQuery) == true

                if (matched) {
                    // The score is used only for ranking. An exact label below the threshold still
                    // supplies its confidence when the item matched by text or album. Otherwise
                    // the first label containing the query at or above the threshold is used, else
                    // 0.
                    val label = matchedLabel ?: item.labels.find {
                        it.text.normalizeSafe().contains(normalizedQuery) &&
                                it.confidence >= confidenceThreshold
                    }?.confidence
                    Triple(item, item.isFavorited, label ?: 0f)
                } else null
            }
            .sortedWith(
                compareByDescending<Triple<ImageLabelResult, Boolean, Float>> { it.second }
                    .thenByDescending { it.third }
                    .thenByDescending { it.first.timestamp }
            )
            .map { it.first }
            .toList()

        Log.d(TAG, "Found ${results.size} results for '$normalizedQuery'")
        results
    }

    /**
     * Runs a search and returns results via a listener.
     */
    fun observerData(query: String, listener: OnSearchResultListener) {
        currentSearchJob = scope.launch {
            val results = doSearch(query)
            listener.onResult(results)
        }
    }

    /**
     * Processes all images to extract labels and save to database.
     * After processing, updates cache.
     */
    suspend fun onProcessImage() {
        Log.d(TAG, "Starting image processing at ${timestamp()} ${this.hashCode()}")
        // Refreshes the cache through the callback while processing runs, then once more after it
        // finishes.
        context.processSaveAllImages(repository = repository) {
            updateAllCache()
        }
        updateAllCache()
        Log.d(TAG, "Finished processing images")
    }

    /**
     * Removes an image from the cache by URI.
     */
    suspend fun removeImageFromCache(uri: String) {
        synchronized(cache) {
            cache.remove(uri)
        }
        Log.d(TAG, "Removed image from cache: $uri, cache size: ${cache.size}")
    }

    /**
     * Cancels the current search job.
     */
    fun stopSearch() {
        currentSearchJob?.cancel()
        currentSearchJob = null
    }

    /**
     * Loads all images into the cache, preferring those with text, album or labels.
     */
    suspend fun updateAllCache() {
        Log.d(TAG, "updateAllCache: start update all cache")
        val allImages = repository.allImageLabels()

        // Fills up to MAX_CACHE_SIZE with images that have text, an album or labels. For example,
        // 300 such images leave room for 700 images without a location name.
        val priorityImages = allImages
            .filter { it.textContent?.isNotEmpty() == true || it.albumName != null || it.labels.isNotEmpty() }
            .take(MAX_CACHE_SIZE)

        val remainingImages = if (priorityImages.size < MAX_CACHE_SIZE) {
            allImages
                .filter { it.locationName == null }
                .take(MAX_CACHE_SIZE - priorityImages.size)
        } else {
            emptyList()
        }

        // Clearing and refilling under one lock means other synchronized users never see a partly
        // filled cache.
        synchronized(cache) {
            // Entries are keyed by URI, so an image in both lists is stored once and the cache can
            // end up smaller than MAX_CACHE_SIZE.
            cache.clear()
            (priorityImages + remainingImages).forEach { cache[it.uri] = it }
        }

        Log.d(TAG, "Cache loaded: size=${cache.size}")
    }

    companion object {
        private const val TAG = "ImageSearchAlgorithm"
        private const val MAX_CACHE_SIZE = 1000
    }
}
