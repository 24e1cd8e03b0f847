/*
 * Describes one file by its Uri, media kind, content type, name, size and path.
 */
package app.chat.model

import android.net.Uri
import app.upload.MediaKind

/**
 * Only type and fileSize are non-null.
 */
data class FileItemEntity(
    val uri: Uri?,
    val type: MediaKind,
    val contentType: String?,
    val fileName: String?,
    val fileSize: Long,
    val path: String?
)
