/*
 * Wraps content-resolver lookups for a URI (name, size, MIME type, path) and returns defaults when
 * the URI is null. It also shrinks large images by decoding them at a reduced sample size and
 * saving them again as JPEG in app storage. init must run before getContext, which throws
 * otherwise.
 */
package com.elsanor.common.ai_lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.elsanor.common.ai_lib.model.FileType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileHelper {
    /**
     * Holds the application context rather than the one passed in, so no shorter-lived context is
     * kept alive.
     */
    private var appContext: Context? = null
    /**
     * Holds 5,242,880 and is compared directly against byte counts.
     */
    private const val MAX_IMAGE_SIZE_MB = 5 * 1024 * 1024 // 5MB
    private const val COMPRESS_QUALITY = 90

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun getContext(): Context {
        return appContext ?: throw IllegalStateException("FileHelper not initialized")
    }

    fun getFileName(context: Context, uri: Uri?): String? {
        return uri?.let { ContentResolverUtils.getFileName(context, it) }
    }

    fun getFileSize(context: Context, uri: Uri?): Long {
        return uri?.let { ContentResolverUtils.getFileSize(context, it) } ?: 0L
    }

    fun isFileSizeAllowed(
        context: Context,
        uri: Uri?,
        maxMb: Int = 20
    ): Boolean {
        if (uri == null) return false
        val size = ContentResolverUtils.getFileSize(context, uri)
        // Zero bytes is rejected; with the default of 20 the upper bound is 20,971,520 bytes.
        return size in 1..(maxMb * 1024L * 1024L)
    }

    fun formatFileSize(bytes: Long): String {
        return ContentResolverUtils.formatFileSize(bytes)
    }

    fun getPathFromUri(context: Context, uri: Uri?): String? {
        return uri?.let { ContentResolverUtils.getRealPathFromUri(context, it) }
    }

    fun getFileType(context: Context, uri: Uri?): FileType {
        // A null URI, or any MIME type not starting with image/, counts as a generic file.
        if (uri == null) return FileType.FILE
        val mimeType = ContentResolverUtils.getMimeType(context, uri)
        return when {
            mimeType?.startsWith("image/") == true -> FileType.IMAGE
            else -> FileType.FILE
        }
    }

    fun getMimeType(context: Context, uri: Uri?): String? {
        return uri?.let { ContentResolverUtils.getMimeType(context, it) }
    }


    fun resizeImageIfNeeded(context: Context, uri: Uri): Uri? {
        return try {
            val sizeBytes = getFileSize(context, uri)
            // Files at or under the limit come back unchanged, with no decoding.
            if (sizeBytes <= MAX_IMAGE_SIZE_MB) return uri

            val input = context.contentResolver.openInputStream(uri) ?: return uri
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(input, null, options)
            input.close()

            val maxDimension = options.outWidth.coerceAtLeast(options.outHeight)
            var inSampleSize = 1
            // Chooses the sample size from the byte size, not the pixel size: it takes the
            // smallest power of two whose square brings the size under the limit, e.g. 30 MiB
            // tries 1, then 2, then stops at 4 (30/16 is under 5).
            while (sizeBytes / (inSampleSize * inSampleSize) > MAX_IMAGE_SIZE_MB) {
                inSampleSize *= 2
            }

            val input2 = context.contentResolver.openInputStream(uri) ?: return uri
            val optionsDecode = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
            val bitmap = input2.use { BitmapFactory.decodeStream(it, null, optionsDecode) }

            // The copy keeps the source file name when one is known; a failed decode returns the
            // original URI, and a failed save returns null.
            if (bitmap != null) saveBitmapToFile(context, bitmap, getFileName(context, uri)) else uri
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception falls back to the original URI.
            uri
        }
    }

    fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String? = null): Uri? {
        val name = fileName ?: "IMG_${System.currentTimeMillis()}.jpg"
        val dir = File(context.filesDir, "images")
        if (!dir.exists()) dir.mkdirs()
        // An existing file with the same name in filesDir/images is overwritten.
        val file = File(dir, name)
        return try {
            // Always writes JPEG at quality 90, whatever extension the name has.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, fos)
                fos.flush()
            }
            Uri.fromFile(file)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
