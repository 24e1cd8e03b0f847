/*
 * Describes an attachment and turns it into an upload part. fromUri reads type, MIME type, name,
 * size and path through FileHelper, swapping an image for its resized copy when one is returned.
 * toMultipartBodyPart later reads the whole file into memory as a form field named "files".
 */
package com.elsanor.common.ai_lib.model

import android.content.Context
import android.net.Uri
import com.elsanor.common.ai_lib.utils.FileHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

data class FileItem(
    val uri: Uri?,
    val type: FileType,
    val contentType: String?,
    val fileName: String? = null,
    val fileSize: Long = 0,
    val path: String? = ""
) {
    val formattedSize: String
        get() = FileHelper.formatFileSize(fileSize)

    /**
     * Returns null when uri is null, the stream cannot be opened, or anything throws; the name
     * falls back to the last path segment, then "file".
     */
    fun toMultipartBodyPart(): MultipartBody.Part? {
        return try {
            val uri = this.uri ?: return null
            val fileName = this.fileName ?: uri.lastPathSegment ?: "file"

            val inputStream = FileHelper.getContext().contentResolver.openInputStream(uri)
            return inputStream?.use { stream ->
                val bytes = stream.readBytes()

                // A null or unparsable content type leaves the body without a media type.
                val mediaType = this.contentType?.toMediaTypeOrNull()
                val requestBody = bytes.toRequestBody(mediaType)

                // Return the final Multipart object
                return MultipartBody.Part.createFormData("files", fileName, requestBody)
            }
        } catch (e: Exception) {
            return null
        }
    }

    companion object {
        fun fromUri(context: Context, uri: Uri?): FileItem {
            if (uri == null) {
                return FileItem(uri = null, type = FileType.FILE, contentType = null)
            }

            // Một lần gọi getFileType và getMimeType
            val type = FileHelper.getFileType(context, uri)
            val contentType = FileHelper.getMimeType(context, uri)

            // Images may be replaced by a resized copy
            val fileUri = if (type == FileType.IMAGE) {
                // Later metadata is read from fileUri, so a resized image reports the copy's name
                // and size, while contentType still comes from the original uri.
                FileHelper.resizeImageIfNeeded(context, uri) ?: uri
            } else {
                uri
            }

            return FileItem(
                uri = fileUri,
                type = type,
                contentType = contentType,
                fileName = FileHelper.getFileName(context, fileUri),
                fileSize = FileHelper.getFileSize(context, fileUri),
                path = FileHelper.getPathFromUri(context, fileUri)
            )
        }
    }
}
