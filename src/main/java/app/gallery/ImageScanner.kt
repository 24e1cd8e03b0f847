/*
 * Scans the device's MediaStore images, runs two ML Kit recognizers on each image not yet stored,
 * and saves one result per image through ImageLabelRepository. processAllImages is the entry
 * point: it checks the read permission and a 30-minute throttle, then loads every image URI and
 * the already-processed ids in parallel. Each new URI then passes through checkHeavyImage and
 * processImageConcurrently, which decodes a bitmap with Glide and runs both recognizers under a
 * shared two-permit semaphore. Per-image failures are logged and become empty results, so one bad
 * file does not stop the scan.
 */
package app.gallery

import Ic.Fjq.OLVfOg
import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContextCompat
import app.analytics.flow.AppSettings
import app.data.ImageLabelRepository
import com.bumptech.glide.Glide
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabel
import com.google.mlkit.vision.text.Text
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

// Limits concurrent recognition to two images at a time
private val limiter = Semaphore(2)

/**
 * Treats a URI as valid only if a query for its _ID returns at least one row; a null cursor or any
 * exception yields false.
 */
private fun isValidImageUri(context: Context, uri: Uri): Boolean {
    return try {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        // The return inside use leaves the whole function with the moveToFirst result, so the
        // false below is reached only when query returns null.
        context.contentResolver.query(uri, projection, null, null, null)
            ?.use { cursor ->
                return cursor.moveToFirst()
            }
        false
    } catch (e: Exception) {
        Log.w("isValidImageUri", "Failed to validate URI: $uri", e)
        false
    }
}

/**
 * Get all image uris from the MediaStore files collection
 * Returns empty list if query fails
 */
suspend fun getAllImageUris(context: Context): List<Uri> = withContext(Dispatchers.IO) {
    val uris = mutableListOf<Uri>()

    // Android Q and newer name the primary external volume explicitly; older releases only know
    // the literal "external" volume.
    val volumeName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.VOLUME_EXTERNAL_PRIMARY
    } else {
        "external"
    }

    // If the primary volume is rejected, the generic external volume is queried instead, so the
    // scan still proceeds.
    val collection = try {
        MediaStore.Files.getContentUri(volumeName)
    } catch (e: IllegalArgumentException) {
        Log.w("getAllImageUris", "Primary volume not found, fallback to external", e)
        MediaStore.Files.getContentUri("external")
    }
    val projection = arrayOf(MediaStore.Images.Media._ID)
    val selectionArgs = arrayOf("image/%")
    // DATE_TAKEN DESC makes the newest images come first in the returned list, and therefore first
    // in the scan.
    val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC"

    // Each failure below is only logged, and URIs added before the failure are kept, so a query
    // that breaks midway returns a partial list rather than an empty one.
    try {
        val query = context.contentResolver.query(
            collection,
            projection,
            OLVfOg.JLEskY,
            selectionArgs,
            sortOrder
        )

        query?.use { cursor ->
            val columnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(columnIndex)
                // Each result URI is the Files collection URI with the row ID appended, so these
                // are Files URIs, not Images-collection URIs.
                val imageUri = Uri.withAppendedPath(
                    collection, id.toString()
                )

                uris.add(imageUri)
            }
        }

    } catch (e: SecurityException) {
        Log.e("getAllImageUris", "Permission denied", e)
    } catch (e: IllegalArgumentException) {
        Log.e("getAllImageUris", "Query failed, returning empty list", e)
    } catch (e: Exception) {
        Log.e("getAllImageUris", "Unexpected error", e)
    }

    return@withContext uris
}

/**
 * Check image file size (B) and dimensions (W,H)
 * Returns triple(sizeBytes, width, height). Zero or negative values mean unknown.
 */
private suspend fun readImageDimensions(
    context: Context,
    uri: Uri
): Triple<Long, Int, Int> = withContext(Dispatchers.IO) {
    // -1 marks each value as unknown until a source fills it; the fallbacks below run only for
    // values still unknown.
    var sizeBytes = -1L
    var width = -1
    var height = -1

    // size & dims
    try {
        val projection = arrayOf(
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idxSize = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                val idxW = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val idxH = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                // getColumnIndex returns -1 for a column the provider does not supply, so such a
                // value keeps its sentinel.
                if (idxSize >= 0) sizeBytes = cursor.getLong(idxSize)
                if (idxW >= 0) width = cursor.getInt(idxW)
                if (idxH >= 0) height = cursor.getInt(idxH)
            }
        }
    } catch (e: java.lang.Exception) {
        // values stay unknown
    }

    // dimension fallback: decode only the bounds from the stream
    if (width <= 0 || height <= 0) {
        try {
            context.contentResolver.openInputStream(uri)?.use { ins ->
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // With inJustDecodeBounds the decoder only reads the header into outWidth and
                // outHeight and allocates no pixels; on failure they stay non-positive and are
                // ignored.
                BitmapFactory.decodeStream(ins, null, opts)
                if (opts.outWidth > 0) width = opts.outWidth
                if (opts.outHeight > 0) height = opts.outHeight
            }
        } catch (e: java.lang.Exception) {
            // values stay unknown
        }
    }

    // file size fallback conditionally on unknown size
    if (sizeBytes <= 0) {
        try {
            // The descriptor length can be negative when the size is not known, which is why only
            // non-negative lengths are taken.
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { afd ->
                if (afd.length >= 0) sizeBytes = afd.length
            }
        } catch (e: java.lang.Exception) {
            // value stays unknown
        }
    }

    Triple(sizeBytes, width, height)
}

/**
 * Gating for oversized images
 */
private suspend fun checkHeavyImage(context: Context, uri: Uri): Boolean =
    withContext(Dispatchers.IO) {
        // Returns true only when a device with known RAM under 6 GiB meets an image that is both
        // over 50 MiB and over 15000 px on its longest side.
        val (sizeBytes, width, height) = readImageDimensions(context, uri)
        val longestSide = maxOf(width, height)
        val totalRam = getTotalMemory(context)
        // 6L * (1 shl 30) is 6,442,450,944 bytes; the lower bound 1 excludes the 0 that
        // getTotalMemory returns when RAM is unknown.
        val lowRamDevice = totalRam in 1L until 6L * (1 shl 30)
        val overBytes = lowRamDevice && sizeBytes > 50 * 1024 * 1024
        val overDims = lowRamDevice && (longestSide > 15000)

        // Both limits must be exceeded: on a 4 GiB device a 60 MiB, 16000 x 9000 image is skipped,
        // but a 60 MiB, 8000 x 6000 image is processed.
        val lowMemory = overBytes && overDims
        if (lowMemory) {
            Log.w(
                "SkipHeavyImage",
                "Skip image (lowRAM:$lowRamDevice, size:${sizeBytes}B, WxH:${width}x${height}) uri=$uri"
            )
        }
        lowMemory
    }

/**
 * Process single image - returns labels (chips) + objects result (album)
 * All errors caught, App always continues
 */
suspend fun processImageConcurrently(
    context: Context,
    uri: Uri,
): Pair<List<ImageLabel>, Text?> =
    withContext(Dispatchers.IO) {
        // Both early exits return the same empty pair that every failure path below returns, so
        // callers cannot tell a skip from an error.
        if (!isValidImageUri(context, uri)) {
            return@withContext Pair(emptyList(), null)
        }
        if (checkHeavyImage(context, uri)) {
            return@withContext Pair(emptyList(), null)
        }

        // Glide decodes the bitmap using the format, maximum size and hardware-bitmap setting
        // taken from BitmapConfig at call time.
        val gfut = Glide.with(context)
            .asBitmap()
            .format(BitmapConfig.decodeFormat)
            .fitCenter()
            .override(BitmapConfig.getMaxSize())
            .load(uri)
            .apply {
                if (BitmapConfig.isLowMemory) {
                    disallowHardwareConfig()
                }
            }
        // submit starts the load and returns a future; get below blocks this IO thread until the
        // bitmap is ready or the load fails.
        val ftgt = gfut.submit()

        try {
            val bmp = ftgt.get() ?: return@withContext Pair(emptyList(), null)

            val image = try {
                // Rotation 0 is passed because the bitmap is handed to the recognizers as decoded,
                // with no extra rotation.
                InputImage.fromBitmap(bmp, 0)
            } catch (e: Exception) {
                Log.w("ProcessImageConcurrently", "Failed to create InputImage from bitmap: $uri", e)
                return@withContext Pair(emptyList(), null)
            }

            // The permit is held until both recognizers finish, so at most two images are being
            // recognized at once across all callers.
            limiter.withPermit {
                coroutineScope {
                    val dispatcher = BitmapConfig.dispatcher
                    // run parallel labeling + detection
                    val textDeferred = async(dispatcher) {
                        // A labeler failure becomes an empty list and an objectDetector failure
                        // becomes null, so one recognizer failing still returns the other's
                        // result.
                        runCatching {
                            MlClients.labeler.process(image).await()
                        }.getOrDefault(emptyList())
                    }
                    val objectResultDeferred = async(dispatcher) {
                        runCatching {
                            MlClients.objectDetector.process(image).await()
                        }.getOrNull()
                    }
                    // wait for both to complete
                    Pair(textDeferred.await(), objectResultDeferred.await())
                }
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so a cancelled scan stops instead
            // of being logged as an error.
            throw e
        } catch (e: OutOfMemoryError) {
            // An OutOfMemoryError triggers BitmapConfig.downgrade, which can change the decode
            // settings used for later images, and this image is skipped.
            BitmapConfig.downgrade()
            Log.w("ProcessImageConcurrently", "OOM; downgraded config & skipped: $uri", e)
            Pair(emptyList(), null)
        } catch (e: Exception) {
            Log.e("ProcessImageConcurrently", "Unexpected error: $uri", e)
            Pair(emptyList(), null)
        } finally {
            try {
                // Clearing the future in finally releases the decoded bitmap back to Glide on
                // every path, including early returns and errors.
                Glide.with(context).clear(ftgt)
            } catch (e: Exception) {
                Log.w("ProcessImageConcurrently", "Error clearing Glide future for $uri", e)
            }
        }
    }

/**
 * Held only in memory, so the throttle resets when the process restarts; starting at 0 means the
 * first call always scans.
 */
@Volatile
private var lastScanTime = 0L

/**
 * Process all images: labels + album detection
 * Calls onBatch callback for UI updates (every 200 images)
 */
suspend fun processAllImages(
    context: Context,
    repo: ImageLabelRepository,
    onBatch: suspend () -> Unit
) {
    // Check permission
    val hasPermission = ContextCompat.checkSelfPermission(
        context,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and newer use the image-specific media permission; earlier releases need
            // the general storage read permission.
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    ) == PackageManager.PERMISSION_GRANTED

    if (!hasPermission) {
        return
    }

    val now = System.currentTimeMillis()
    // The timestamp is recorded before scanning, so a scan that fails still blocks the next
    // attempt for 30 minutes.
    if (now - lastScanTime < 30 * 60_000) {  // 30 minutes
        return
    }
    lastScanTime = now

    // The child coroutines for the URI query and the id lookup run concurrently, and a failure in
    // either cancels the whole scan.
    coroutineScope {
        // Run in parallel
        val deferredUris = async { getAllImageUris(context) }
        val deferredExisting = async { repo.getProcessedImageIds() }

        // Collect results
        val allUris = deferredUris.await()
        val existingUris = deferredExisting.await()

        var count = 0

        for (uri in allUris) {
            // yield lets a cancelled scan stop between images, since each iteration can take a
            // long time.
            yield()
            // Skip if already processed
            if (uri.toString() in existingUris) continue

            // Already-processed URIs are skipped by comparing their string form with the stored
            // imageId values, so ids must be saved as uri.toString().
            if (checkHeavyImage(context, uri)) {
                continue  // Skip heavy image
            }
            try {
                // Process label
                val (labels, objResult) = processImageConcurrently(context, uri)

                // Detect location
                val loc = LocationDetector.detectInternalLoc(
                    context,
                    uri
                )
                // The album name is the recognized text of the objectDetector result, or null when
                // that recognizer failed or the image was skipped.
                val albumName = objResult?.text
                // Create result
                val labelResult = ImageLabelResult(
                    imageId = uri.toString(),
                    labels = if (labels.isEmpty()) {
                        emptyList()
                    } else {
                        labels.map { label -> LabelEntry(label.text, label.confidence) }
                    },
                    detectedAt = System.currentTimeMillis(),
                    latLong = loc.latLong,
                    locTaken = loc.locTaken,
                    subLoc = loc.subLoc,
                    albumName = albumName,
                    isFavorited = loc.isFavorited
                )
                // Skipped heavy images are never inserted, so they are checked again on every
                // later scan.
                repo.insert(labelResult)
                // additional log only for development mode
                if (AppSettings.getInstance().isDebugEnabled()) {
                    Log.d("jdoe", "uri=$uri")
                }
                // count grows only after a successful insert, so with 450 inserts onBatch runs at
                // 200 and 400 and is not called for the final 50.
                count++
                if (count % 200 == 0) {
                    onBatch()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it ends the loop; any other exception is logged and
                // the loop moves on to the next URI.
                throw e
            } catch (e: Exception) {
                Log.w("ProcessAllImages", "Process Error for uri=$uri", e)
                continue
            }
        }
    }
}

/**
 * Get total device RAM in bytes
 * Returns total memory available on device
 */
private fun getTotalMemory(context: Context): Long {
    // Returns 0 when the service is not an ActivityManager, which checkHeavyImage treats as not a
    // low-RAM device.
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
        as? ActivityManager ?: return 0L
    val memInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memInfo)
    // totalMem is the total RAM in bytes that ActivityManager reports for the device.
    return memInfo.totalMem
}
