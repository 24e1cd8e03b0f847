package app.media

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * What the content resolver tells about a picked file: display name, size, MIME type and, for
 * file:// URIs, the path. Unknown values are null (size 0).
 */
object FileInfo {
    fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.lastPathSegment
        return query(context, uri, OpenableColumns.DISPLAY_NAME) { it.getString(0) }
            ?: uri.lastPathSegment
    }

    fun getFileSize(context: Context, uri: Uri): Long {
        if (uri.scheme == "file") return uri.path?.let { java.io.File(it).length() } ?: 0L
        // The SIZE column can be null when the provider does not know the size; that becomes 0.
        return query(context, uri, OpenableColumns.SIZE) { if (it.isNull(0)) null else it.getLong(0) } ?: 0L
    }

    fun getMimeType(context: Context, uri: Uri): String? {
        context.contentResolver.getType(uri)?.let { return it }
        // Lowercased because the extension map is keyed by lowercase extensions.
        val ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    fun getFilePath(context: Context, uri: Uri): String? =
        if (uri.scheme == "file") uri.path else null

    /** 0 B, 512 B, 1.5 KB, 2.0 MB ... */
    fun formatFileSize(size: Long): String {
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB")
        var value = size / 1024.0
        var i = 0
        // 1536 gives 1.5 KB; the loop stops at GB, so 4 TB prints as 4096.0 GB.
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return String.format(Locale.US, "%.1f %s", value, units[i])
    }

    fun formatSize(size: Long): String = formatFileSize(size)

    private fun <T> query(context: Context, uri: Uri, column: String, read: (android.database.Cursor) -> T?): T? =
        runCatching {
            // use closes the cursor; only the first row is read.
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { c ->
                if (c.moveToFirst()) read(c) else null
            }
        }.getOrNull()
}
