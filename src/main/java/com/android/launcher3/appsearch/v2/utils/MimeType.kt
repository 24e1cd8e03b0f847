/*
 * Extension helpers that turn file paths, FileInfo records and raw longs into display values (an
 * icon resource, an extension label, size text and date text) and open a file in another app. The
 * icon lookup and the fallback MIME lookup both key off the lower-cased text after the last dot.
 */
package com.android.launcher3.appsearch.v2.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import com.norravo.searchmodel.file_search.FileInfo
import com.alretra.dortanix.R

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Yields an empty string when there is no dot, so "report.PDF" gives "pdf" and "README" gives "".
 */
fun String.fileExtension(): String {
    return this.substringAfterLast('.', "").lowercase(Locale.getDefault())
}

fun fileExtensionUsingFile(filePath: String): String {
    return File(filePath).extension
}

fun Context.getMimeIconRes(filePath: String): Int {
    // Unlisted extensions, including the empty one, fall back to the unknown icon.
    return when (filePath.fileExtension()) {
        "pdf" -> R.drawable.ic_mime_pdf
        "doc" -> R.drawable.ic_mime_doc
        "docx" -> R.drawable.ic_mime_docx
        "epub" -> R.drawable.ic_mime_epub
        "xls" -> R.drawable.ic_mime_xls
        "xlsx" -> R.drawable.ic_mime_xlsx
        "ppt" -> R.drawable.ic_mime_ppt
        "pptx" -> R.drawable.ic_mime_pptx
        "mp3" -> R.drawable.ic_mime_mp3
        "wav" -> R.drawable.ic_mime_wav
        "mp4" -> R.drawable.ic_mime_mp4
        "txt" -> R.drawable.ic_mime_txt
        else -> R.drawable.ic_mime_unknown
    }
}

fun Context.getMimeType(uri: Uri): String {
    // Tries the content resolver first, then the extension of the URI path, then a wildcard type,
    // so a type string is always returned.
    return contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.path?.substringAfterLast('.')?.lowercase() ?: "")
        ?: "*/*"
}

val FileInfo.readableSize: String
    get() = size?.toReadableFileSize() ?: ""

val FileInfo.uppercaseExtension: String
    get() = name?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }?.uppercase() ?: ""

fun Context.getUriForFilePath(path: String): Uri {
    val file = File(path)
    // The authority is the package name plus ".fileprovider" and must match a FileProvider
    // declared with that authority.
    return FileProvider.getUriForFile(
        this,
        "${packageName}.fileprovider",
        file
    )
}

fun Context.openFile(path: String) {
    try {
        val uri = Uri.parse(path)
        val mimeType = getMimeType(uri)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // When no app can handle the intent, nothing happens and no message is shown; only an
        // exception shows the toast.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    } catch (e: Exception) {
        Toast.makeText(this, "Cannot open this file!", Toast.LENGTH_SHORT).show()
    }
}

fun Long.toDateTimeString(): String {
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return sdf.format(Date(this))
}

/**
 * Negative sizes read as "0 B", and values under 1024 stay in bytes. Otherwise the loop divides by
 * 1024 at least once and stops when the value is below 1024 or the unit reaches PB. For example,
 * 1536 gives "1.50 KB" and 5242880 gives "5.00 MB", with the decimal separator taken from the
 * default locale.
 */
fun Long.toReadableFileSize(decimals: Int = 2): String {
    if (this < 0) return "0 B"
    if (this < 1024) return "$this B"

    val units = arrayOf("KB", "MB", "GB", "TB", "PB")
    var value = this.toDouble()
    var unitIndex = -1

    do {
        value /= 1024.0
        unitIndex++
    } while (value >= 1024.0 && unitIndex < units.lastIndex)

    val format = "%." + decimals + "f %s"
    return String.format(Locale.getDefault(), format, value, units[unitIndex])
}

fun File.getMimeIconRes(context: Context): Int {
    return context.getMimeIconRes(this.path)
}
