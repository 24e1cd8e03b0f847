/*
 * Keeps the application context and forwards per-Uri file queries to FileInfo. A null Uri gets a
 * fixed answer without a lookup: null, 0, false or FILE. compressImage shrinks images over 5 MiB:
 * it picks a power-of-two sample size from the byte count, decodes the image smaller and passes
 * the bitmap to saveBitmap, which writes it as JPEG under filesDir/images.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.upload.MediaKind
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileHelper {

    private var appContext: Context? = null

    fun init(context: Context) {
        // Stores the application context rather than the caller's, so a passed Activity is not
        // held by this object; getAppContext throws until this has run.
        appContext = context.applicationContext
    }

    fun getAppContext(): Context {
        return appContext ?: throw IllegalStateException("FileHelper not initialized")
    }

    fun getFileName(context: Context, uri: Uri?): String?  {
        uri ?: return null
        return FileInfo.getFileName(context, uri)
    }


    fun getFileSize(context: Context, uri: Uri?): Long {
        uri ?: return 0L
        return FileInfo.getFileSize(context, uri)
    }

    fun formatFileSize(size: Long): String {
        return FileInfo.formatFileSize(size)
    }

    fun isSizeWithinLimit(context: Context, uri: Uri?, maxMb: Int = 20): Boolean {
        uri ?: return false
        val size = getFileSize(context, uri)
        // The limit is in mebibytes, so the default 20 accepts 1 to 20,971,520 bytes; a size of 0,
        // as returned for a null Uri, fails the check.
        return size in 1..(maxMb * 1024L * 1024L)
    }

    fun getMediaType(context: Context, uri: Uri?): MediaKind {
        uri ?: return MediaKind.FILE
        val mime = FileInfo.getMimeType(context, uri)
        // Only a MIME type starting with image/ gives IMAGE; a null or other type falls back to
        // FILE.
        return if (mime?.startsWith("image/") == true) MediaKind.IMAGE else MediaKind.FILE
    }

    fun getFilePath(context: Context, uri: Uri?): String? {
        uri ?: return null
        return FileInfo.getFilePath(context, uri)
    }

    fun getMimeType(context: Context, uri: Uri?): String? {
        uri ?: return null
        return FileInfo.getMimeType(context, uri)
    }

    /**
     * Nén ảnh về dưới 5MB.
     *
     * @param context: Context để truy cập ContentResolver & thư mục files.
     * @param sourceUri: Uri ảnh gốc.
     * @return Uri ảnh sau khi nén. Nếu không nén được, trả về sourceUri; nếu lưu thất bại, trả về null.
     */
    fun compressImage(
        context: Context,
        sourceUri: Uri,
    ): Uri? {
        val maxBytes = 5_242_880L
        try {
            val origSize = FileHelper.getFileSize(context, sourceUri)
            // A size of 0 also returns here, so an image whose size reads as 0 is passed through
            // unchanged.
            if (origSize <= maxBytes) return sourceUri

            // Decode bounds
            val input = context.contentResolver.openInputStream(sourceUri) ?: return sourceUri
            // The bounds-only decode reads just the header into opts without allocating pixels;
            // the stream is then spent, so it is reopened below for the real decode.
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(input, null, opts)
            input.close()

            // Ước lượng inSampleSize
            var sampleSize = 1
            // Result is not used
            opts.outWidth.coerceAtLeast(opts.outHeight)
            // mức giảm cơ bản tương ứng tỉ lệ bytes
            while ((origSize / (sampleSize * sampleSize)) > maxBytes) {
                sampleSize *= 2
            }

            // Decode bitmap giảm kích thước
            val input2 = context.contentResolver.openInputStream(sourceUri) ?: return sourceUri
            val opts2 = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
            }
            val scaledBitmap = try {
                BitmapFactory.decodeStream(input2, null, opts2)
            } finally {
                input2.close()
            }

            // A null bitmap from data that will not decode falls through, and the original Uri is
            // returned.
            if (scaledBitmap != null) {
                return FileHelper.saveBitmap(
                    context = context,
                    bitmap = scaledBitmap,
                    fileName = FileHelper.getFileName(context, sourceUri)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sourceUri
    }

    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        fileName: String? = null
    ): Uri? {
        // Keeps only the last path segment (a/b/photo.png becomes photo.png) and rejects empty, .
        // and .., falling back to a timestamped name; the content is JPEG whatever the extension.
        val name = fileName
            ?.let { File(it).name }
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "IMG_${System.currentTimeMillis()}.jpg"
        val file = File(context.filesDir, "images").apply {
            if (!exists()) mkdirs()
        }
        val outFile = File(file, name)
        return try {
            // Returns null when the resolved file does not sit directly inside the images
            // directory.
            if (outFile.canonicalFile.parentFile != file.canonicalFile) return null
            val outStream = FileOutputStream(outFile)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream)
                outStream.flush()
            } finally {
                outStream.close()
            }
            Uri.fromFile(outFile)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

}
