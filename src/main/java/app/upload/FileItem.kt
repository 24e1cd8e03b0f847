/*
 * Describes a picked file and turns it into an upload part. fromUri inspects a content Uri through
 * FileHelper, replaces an image with a compressed copy when compression returns one, and records
 * type, MIME type, name, size and path from the Uri it keeps. toMultipartBodyPart later reads the
 * whole content into memory and wraps it as a form field named "files". A missing Uri, an
 * unopenable stream or any exception gives null instead of a part.
 */
package app.upload

import android.content.Context
import android.net.Uri
import android.util.Log
import app.media.FileHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

data class FileItem(
    val uri : Uri?,
    val type : MediaKind,
    val contentType: String?,
    val fileName : String? = null,
    val fileSize : Long = 0L,
    val path : String? = ""
) {

    val formattedSize: String
        get() = FileHelper.formatFileSize(fileSize)

    /** The chat's name for [type]. */
    val kind: MediaKind
        get() = type

     fun toMultipartBodyPart(): MultipartBody.Part? {
        val uri = uri ?: return null
        // The name falls back to the Uri's last path segment, then to the literal "file".
        val fileName = fileName ?: uri.lastPathSegment ?: "file"
        return try {
            val inputStream = FileHelper.getAppContext().contentResolver.openInputStream(uri) ?: return null
            val bytes = inputStream.use { it.readBytes() }
            val mediaType = contentType?.toMediaTypeOrNull()
            val body =  bytes.toRequestBody(mediaType)
            MultipartBody.Part.createFormData("files", fileName, body)
        } catch (e: Exception) {
            Log.e("FileItem", "toMultipartBodyPart: ", e)
            null
        }
    }

    companion object Factory {
        fun fromUri(context: Context,uri: Uri?): FileItem{
            // A null Uri gives an empty FILE item with no content type, which toMultipartBodyPart
            // later turns into null.
            if (uri == null){
                return FileItem(
                    uri = null,
                    type = MediaKind.FILE,
                    contentType = null
                )
            }

            val mediaType = FileHelper.getMediaType(context,uri)
            val contentType = FileHelper.getMimeType(context,uri)
            val newUri = if (mediaType == MediaKind.IMAGE) {
                FileHelper.compressImage(context, uri) ?: uri
            } else {
                uri
            }
            return FileItem(
                uri = newUri,
                type = mediaType,
                contentType = contentType,
                fileName = FileHelper.getFileName(context, newUri),
                fileSize = FileHelper.getFileSize(context,newUri),
                path = FileHelper.getFilePath(context,newUri)
            )
        }
    }
}
