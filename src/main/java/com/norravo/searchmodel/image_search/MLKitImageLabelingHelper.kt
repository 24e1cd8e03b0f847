/*
 * Builds a searchable index of the device's images. It lists image URIs from MediaStore, newest
 * first. For each URI not yet in the repository it loads a 300x300-bounded bitmap with Glide and
 * runs ML Kit labeling and Latin text recognition on it in parallel, while also reading extra
 * metadata. It then stores the combined result. processSaveAllImages drives the whole pass and is
 * gated by the storage permission and by the module-level processingTime throttle. Failures on one
 * image are logged and turned into empty results, so the pass keeps going.
 */
package com.norravo.searchmodel.image_search

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContextCompat
import com.norravo.searchmodel.data.repository.ImageLabelRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.FutureTarget
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabel
import com.google.mlkit.vision.label.ImageLabeler
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Wall-clock time in milliseconds when the last pass started. It is shared by every Context in the
 * process and resets to 0 when the process restarts. Starting at 0 means the first call always
 * passes the 30-minute check.
 */
private var processingTime = 0L

/**
 * Returns content URIs for every image row in the Files collection on the IO dispatcher. If a
 * query error happens partway through, the URIs gathered so far are returned. A denied permission,
 * a null cursor or a failed query all yield an empty list instead of throwing.
 */
suspend fun Context.getAllMediaUris(): List<Uri> = withContext(Dispatchers.IO) {
    val imageUris = mutableListOf<Uri>()
    
    // Below Q the volume is the plain "external" one.
    val volumeName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.VOLUME_EXTERNAL_PRIMARY
    } else "external"

    // Some devices reject the primary volume name, so the code retries with the generic "external"
    // volume.
    val collection = try {
        MediaStore.Files.getContentUri(volumeName)
    } catch (e: IllegalArgumentException) {
        Log.w("getAllImageUris", "Primary volume not found, fallback to external", e)
        MediaStore.Files.getContentUri("external")
    }
    
    // Only _ID is read because each URI is rebuilt from the collection URI plus the id.
    val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
    )
    
    // Match every image MIME type
    val selection = "${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?"
    // The LIKE pattern matches any MIME type that starts with "image/", for example image/jpeg or
    // image/heic.
    val selectionArgs = arrayOf("image/%")
    // Newest-first ordering means recent photos are indexed before older ones.
    val sort = "${MediaStore.Files.FileColumns.DATE_TAKEN} DESC"

    try {
        this@getAllMediaUris.contentResolver.query(
            collection, projection, selection, selectionArgs, sort
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                // For id 42, this gives the collection URI with "/42" appended. The string form of
                // this URI is later matched against repository.getIndexedUris().
                val uri = Uri.withAppendedPath(collection, id.toString())
                imageUris.add(uri)
            }
        }
    } catch (e: SecurityException) {
        Log.e("getAllImageUris", "Permission denied", e)
    } catch (e: IllegalArgumentException) {
        Log.e("getAllImageUris", "Query failed, returning empty list", e)
    } catch (e: Exception) {
        Log.e("getAllImageUris", "Unexpected error", e)
    }
    
    return@withContext imageUris
}

/**
 * Returns true only if the URI still resolves to at least one row. A null cursor, an empty cursor
 * or any exception all give false.
 */
private fun isValidImageUri(context: Context, uri: Uri): Boolean {
    return try {
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media._ID), null, null, null)
            ?.use { cursor ->
                cursor.moveToFirst()
            } ?: false
    } catch (e: Exception) {
        Log.w("isValidImageUri", "Failed to validate URI: $uri", e)
        false
    }
}

/**
 * Adapts ML Kit's callback Task to a suspend call. A labeling failure resumes with an empty list
 * rather than throwing. The isActive checks keep a callback from resuming a continuation that is
 * already finished or cancelled.
 */
private suspend fun labelImage(labeler: ImageLabeler, uri: Uri, image: InputImage): List<ImageLabel> {
    return try {
        suspendCancellableCoroutine { cont ->
            labeler.process(image)
                .addOnSuccessListener { labels -> if (cont.isActive) cont.resume(labels) }
                .addOnFailureListener { e ->
                    Log.w("ProcessImageConcurrently", "Image labeling failed for URI: $uri", e)
                    if (cont.isActive) cont.resume(emptyList())
                }
        }
    } catch (e: Exception) {
        Log.w("ProcessImageConcurrently", "Image labeling exception for URI: $uri", e)
        emptyList()
    }
}

/**
 * Returns null when no recognizer is available or recognition fails. The complete listener only
 * logs; the success and failure listeners are the only ones that resume the continuation.
 */
private suspend fun recognizeText(recognizer: TextRecognizer?, uri: Uri, image: InputImage): Text? {
    if (recognizer == null) {
        Log.w("ProcessImageConcurrently", "Text recognizer not available for URI: $uri")
        return null
    }
    return try {
        suspendCancellableCoroutine { cont ->
            recognizer.process(image)
                .addOnSuccessListener { text -> if (cont.isActive) cont.resume(text) }
                .addOnFailureListener { e ->
                    Log.w(
                        "ProcessImageConcurrently",
                        "Text recognition failed for URI: $uri",
                        e
                    )
                    if (cont.isActive) cont.resume(null)
                }
                .addOnCompleteListener { result ->
                    if (result.isSuccessful.not())
                        Log.e("ProcessImageConcurrently", "Text recog failed", result.exception)
                }
        }
    } catch (e: Exception) {
        Log.w("ProcessImageConcurrently", "Text recognition exception for URI: $uri", e)
        null
    }
}

/**
 * Returns (labels, text) for one image, or (emptyList, null) on any failure. The caller therefore
 * cannot tell a failure apart from an image with no labels or text. The steps run in order: check
 * the row, decode, validate the bitmap, build the InputImage, create the clients, run both
 * recognizers, then clean up.
 */
suspend fun processImageConcurrently(
    context: Context,
    uri: Uri
): Pair<List<ImageLabel>, Text?> = withContext(Dispatchers.IO) {
    // Declared outside the try so the finally block can release it on every exit path.
    var target: FutureTarget<Bitmap>? = null
    
    try {
        // Validate URI before processing
        if (!isValidImageUri(context, uri)) {
            Log.w("ProcessImageConcurrently", "Invalid or corrupted image URI: $uri")
            return@withContext Pair(emptyList(), null)
        }
        
        // Load a downscaled bitmap with Glide
        val bitmap = try {
            // submit().get() blocks this IO thread until the decode finishes. The also block
            // stores the target before get(), so the outer finally can clear it even if get()
            // throws. With fitCenter and override(300, 300), a 4000x3000 photo comes out at
            // 300x225.
            Glide.with(context)
                .asBitmap()
                .override(300, 300)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .fitCenter() // Maintain aspect ratio
                .load(uri)
                .submit()
                .also { target = it }
                .get()
        } catch (e: Exception) {
            Log.w("ProcessImageConcurrently", "Failed to load bitmap for URI: $uri", e)
            return@withContext Pair(emptyList(), null)
        }
        
        // The bitmap is converted to ARGB_8888 if Glide returned another config, such as RGB_565.
        // copy(..., false) produces an immutable copy.
        val argbBitmap = bitmap?.let {
            if (it.config != Bitmap.Config.ARGB_8888) {
                it.copy(Bitmap.Config.ARGB_8888, false)
            } else it
        }
        
        if (argbBitmap == null) {
            Log.w("ProcessImageConcurrently", "Cannot process null bitmap for URI: $uri")
            return@withContext Pair(emptyList(), null)
        }
        
        // Enhanced bitmap validation
        if (argbBitmap.isRecycled || argbBitmap.width <= 0 || argbBitmap.height <= 0) {
            Log.w("ProcessImageConcurrently", "Invalid bitmap for URI: $uri")
            return@withContext Pair(emptyList(), null)
        }
        
        // Check if bitmap has reasonable size for ML Kit
        if (argbBitmap.width < 10 || argbBitmap.height < 10) {
            Log.w("ProcessImageConcurrently", "Bitmap too small for processing: ${argbBitmap.width}x${argbBitmap.height}")
            return@withContext Pair(emptyList(), null)
        }
        
        val image = try {
            // A rotation of 0 passes the bitmap to ML Kit as it was decoded.
            InputImage.fromBitmap(argbBitmap, 0)
        } catch (e: Exception) {
            Log.e("ProcessImageConcurrently", "Failed to create InputImage from bitmap for URI: $uri", e)
            return@withContext Pair(emptyList(), null)
        }
        
        // Initialize ML Kit clients with error handling
        val labeler = try {
            ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS)
        } catch (e: Exception) {
            Log.e("ProcessImageConcurrently", "Failed to initialize ImageLabeler for URI: $uri", e)
            return@withContext Pair(emptyList(), null)
        }
        
        val recognizer = try {
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        } catch (e: Exception) {
            Log.e("ProcessImageConcurrently", "Failed to initialize TextRecognizer for URI: $uri", e)
            null
        }

        // Run operations concurrently
        val labelsDeferred = async { labelImage(labeler, uri, image) }
        val textDeferred = async { recognizeText(recognizer, uri, image) }

        // The finally block closes both clients after the awaits, whether they succeed or throw.
        // New clients are created and closed for every image.
        val (labels, text) = try {
            labelsDeferred.await() to textDeferred.await()
        } finally {
            labeler.close()
            recognizer?.close()
        }
        
        // Log successful processing
        Log.d("ProcessImageConcurrently", "processImageConcurrently completed: ${labels.size} labels, text: ${text != null}")

        return@withContext Pair(labels, text)
    } catch (e: Exception) {
        Log.e("ProcessImageConcurrently", "Unexpected error processing image: $uri", e)
        return@withContext Pair(emptyList(), null)
    } finally {
        // Memory cleanup
        try {
            // Clearing the target lets Glide release the decoded bitmap. This happens only after
            // the labels and text have already been extracted from it.
            target?.let { Glide.with(context).clear(it) }
        } catch (e: Exception) {
            Log.w("ProcessImageConcurrently", "Error clearing the Glide target", e)
        }
    }
}

/**
 * Handles the processing of all images on the device's storage.
 */
suspend fun Context.processSaveAllImages(repository: ImageLabelRepository, yield: suspend () -> Unit) {
    // API 33 and later use READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    
    // if no permission, skip processing
    if (ContextCompat.checkSelfPermission(this@processSaveAllImages, permission) != PackageManager.PERMISSION_GRANTED) {
        return
    }

    // Skip if processing already started within the last 30 minutes
    val currentTime = System.currentTimeMillis()
    // 30 * 60 * 1000 = 1,800,000 ms. A call at t+10 minutes returns immediately, and one at t+31
    // minutes runs. The permission check comes first, so a denied call does not use up the window.
    // The timestamp is set before any work starts, so a pass that fails still blocks the next 30
    // minutes.
    if (currentTime - processingTime < 30 * 60 * 1000) return
    processingTime = currentTime

    // coroutineScope returns only after all async children, including each per-image pair, have
    // finished.
    coroutineScope {
        Log.d("ProcessAllImages", "processSaveAllImages: ${Thread.currentThread().name}")
        // get all uris and mapped uris
        val allUrisDeferred = async { getAllMediaUris() }
        // The device query and the repository lookup run in parallel, and both are awaited before
        // the loop starts.
        val mappedUrisDeferred = async { repository.getIndexedUris() }
        
        val allUris = allUrisDeferred.await()
        val mappedUris = mappedUrisDeferred.await()
        Log.d("ProcessAllImages", "processSaveAllImages: ${allUris.size} ${mappedUris.size}")

        var inserted = 0
        // process all non mapped images
        allUris.forEach { uri ->
            kotlinx.coroutines.yield()
            // already handled, skip
            if (mappedUris.contains(uri.toString())) return@forEach
              try {
                  // Process image labels and metadata in parallel
                  val labelsDeferred = async { processImageConcurrently(this@processSaveAllImages, uri) }
                  val metadataDeferred = async { this@processSaveAllImages.getImageExtraMetadata(uri) }
                  
                  val (labels, text) = labelsDeferred.await()
                  val metadata = metadataDeferred.await()
                  
                  Log.d("ProcessAllImages", "processSaveAllImages: handled")

                  // content is null when recognition was unavailable or failed, and it is stored
                  // that way.
                  val content = text?.text
                  if (content != null) {
                      Log.d("TextRecognition", "Text found: ${content.isNotEmpty()}, Content: $content")
                  }

                  // insert labels
                  val uriString = uri.toString()
                  Log.d("ProcessAllImages", "Metadata: ${metadata.location}, ${metadata.locationName}, ${metadata.albumName}, isFavorited: ${metadata.isFavorited}")
                  // The record is stamped with the current time and stores each label's text and
                  // confidence, the metadata fields and the recognized text.
                  val labelResult = ImageLabelResult(uriString, labels.map { LabelImageModel(it.text, it.confidence) }, System.currentTimeMillis(), metadata.location, metadata.locationName, metadata.albumName, content, metadata.isFavorited)
                  repository.insert(labelResult)
                  inserted++
                  if (inserted % 200 == 0) yield.invoke()
                  Log.d("ProcessAllImages", "Inserted $inserted ${allUris.size} ${mappedUris.size}")
            } catch (e: Exception) {
                Log.w("ProcessAllImages", "Process Error", e)
            }
        }
    }
}

/**
 * Validate if an image is compatible with ML Kit processing
 * Checks for proper MIME type, dimensions, and file size
 */
private fun Context.validateImageForMLKit(uri: Uri): Boolean {
    return try {
        val projection = arrayOf(
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE
        )
        
        this@validateImageForMLKit.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                
                val mimeType = if (mimeTypeColumn >= 0) cursor.getString(mimeTypeColumn) else null
                val width = if (widthColumn >= 0) cursor.getInt(widthColumn) else 0
                val height = if (heightColumn >= 0) cursor.getInt(heightColumn) else 0
                val size = if (sizeColumn >= 0) cursor.getLong(sizeColumn) else 0L
                
                // Check supported formats for ML Kit
                val supportedMimeTypes = listOf("image/jpeg", "image/jpg", "image/png", "image/webp")
                // The type is compared in lowercase, so "IMAGE/PNG" is accepted. A type such as
                // image/heic is rejected.
                if (mimeType != null && mimeType.lowercase() !in supportedMimeTypes) {
                    Log.w("validateImageForMLKit", "Unsupported MIME type: $mimeType for URI: $uri")
                    return@use false
                }
                
                // Check minimum dimensions (skip if dimensions are not available)
                if (width > 0 && height > 0 && (width < 10 || height < 10)) {
                    Log.w("validateImageForMLKit", "Image too small: ${width}x${height} for URI: $uri")
                    return@use false
                }
                
                // Check maximum file size (50MB limit)
                if (size > 50 * 1024 * 1024) {
                    Log.w("validateImageForMLKit", "Image too large: ${size / (1024 * 1024)}MB for URI: $uri")
                    return@use false
                }
                
                // Check if size is valid
                if (size <= 0) {
                    Log.w("validateImageForMLKit", "Empty or invalid file size for URI: $uri")
                    return@use false
                }
                
                true
            } else {
                false
            }
        } ?: false
    } catch (e: Exception) {
        Log.e("validateImageForMLKit", "Error validating image for ML Kit: $uri", e)
        false
    }
}
